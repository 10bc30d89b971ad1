/*
 * Toolbar fragment that shows the receivable text passed in its arguments.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevik.app.cobranca.R;

import app.cobranca.base.LocationFragment;

public class ReceivablesToolbarFragment extends LocationFragment {

    /**
     * The empty public constructor lets the framework recreate the fragment, so data must come
     * through arguments instead.
     */
    public ReceivablesToolbarFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_receivable_toolbar, container,
                false);
        final TextView mTextReceivables = (TextView) view.findViewById(R.id.receivables);
        Bundle args = getArguments();
        // Without arguments the text view keeps its layout text, and a missing "receivable" key
        // gives null, which TextView shows as empty.
        if (args != null){
            mTextReceivables.setText(args.getString("receivable"));
        }

        return view;
    }

}

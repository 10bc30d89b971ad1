/*
 * Toolbar fragment showing a sales count and a preformatted total amount, both taken from its
 * arguments.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevik.app.cobranca.R;

import app.cobranca.base.LocationFragment;

public class SalesToolbarFragment extends LocationFragment{

    /**
     * Kept empty and public so the framework can recreate the fragment, with its data supplied
     * through arguments.
     */
    public SalesToolbarFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_sells_toolbar, container,
                false);
        final TextView mTextSells = (TextView) view.findViewById(R.id.sells);
        final TextView mTextTotalAmount = (TextView) view.findViewById(R.id.total_amount);
        Bundle args = getArguments();

        if (args != null){
            // getInt returns 0 for a missing "sells" key, so the label reads "0 vendas", while a
            // count of 12 gives "12 vendas".
            mTextSells.setText(args.getInt("sells") + " vendas");
            mTextTotalAmount.setText(args.getString("total_amount"));
        }

        return view;
    }
}

/*
 * Toolbar fragment that formats the available and pending balances from its arguments as currency
 * and shows them.
 */
package app.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevik.app.cobranca.R;

import java.text.NumberFormat;

import app.cobranca.base.LocationFragment;
import app.paymentlink.CurrencyFormats;

/**
 * A simple {@link Fragment} subclass.
 */
public class UserInfoToolbarFragment extends LocationFragment {


    /**
     * The empty public constructor is needed for framework recreation, and values arrive only
     * through arguments.
     */
    public UserInfoToolbarFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_info_no_header_toolbar, container,
                false);
        final TextView mTextAvailableBalance = (TextView) view.findViewById(R.id.toolbar_available_balance);
        final TextView mTextPendingBalance = (TextView) view.findViewById(R.id.toolbar_pending_balance);

        Bundle args = getArguments();

        if (args != null){

            // The format is requested with language "pt" and country "BR", and it is built only
            // when arguments exist.
            NumberFormat currencyFormat = CurrencyFormats.getCurrencyFormat("pt", "BR");

            // getDouble returns 0.0 for a missing key, so an absent balance is shown as a
            // formatted zero rather than left blank.
            mTextAvailableBalance.setText(currencyFormat.format(args.getDouble("available_balance")));
            mTextPendingBalance.setText(currencyFormat.format(args.getDouble("pending_balance")));
        }
        return view;
    }

}

/*
 * Reformats an EditText's digits into an 11-digit or a 14-digit separator pattern as the user
 * types. onTextChanged strips non-digits and picks the pattern by digit count. It then rebuilds
 * the text from the pattern and the digits and writes it back with the cursor at the end.
 * ignoreChange lets the nested callback from that write be skipped while previousText records the
 * digits for the next comparison.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class DocumentMaskWatcher implements TextWatcher {

    public final EditText editText;
    public boolean ignoreChange;


    public String previousText;

    public DocumentMaskWatcher(EditText editText) {
        this.editText = editText;

        previousText = "";
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String strip = MaskUtils.digitsOnly( s.toString() );

        String searchMask = "###.###.###-##";

        if ( strip.length() > 11 ) {

            searchMask  = "##.###.###/####-##";
        }

        switch ( strip.length() ) {

            case 11 :
                searchMask = "###.###.###-##";
                break;
            case 14 :
                searchMask = "##.###.###/####-##";
        }

        // setText below fires onTextChanged again synchronously; this branch swallows that call
        // and stores the stripped digits, so previousText holds digits, not formatted text.
        if ( ignoreChange ) {

            previousText = strip;
            ignoreChange = false;
            return;
        }

        char[] styles = searchMask.toCharArray();

        int a = 0;

        String txt = "";

        for (char style : styles) {

            boolean addDocument = false;

            // Separators are inserted when the digit count grew, or when it shrank and digits
            // remain; growing 12 to 123 yields 123. with a trailing separator, while shrinking
            // 1234 to 123 skips the '.' because a equals 3, giving 123.
            if ( style != '#' && (strip.length() > previousText.length()) ) {

                addDocument = true;
            }
            else if ( style != '#' && (strip.length() < previousText.length()) && (strip.length() != a)  ) {

                addDocument = true;
            }

            if (addDocument) {

                txt += style;
            }
            else {

                try {

                    // charAt throws once the digits run out, which ends the loop; with an
                    // unchanged digit count no separators are added.
                    txt += strip.charAt( a );
                    a++;
                }
                catch(Exception e) {

                    break;
                }
            }
        }

        // string formatted
        ignoreChange = true;

        editText.setText( txt );
        editText.setSelection( txt.length() );
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
}

/*
 * Formats an EditText as the user types, with behaviour chosen by the mode given at construction.
 * The currency modes strip symbols and separators, read the remaining digits as cents, and write
 * the formatted value back while the watcher is detached. The card mode and the pattern mode
 * rebuild the text from a '#' pattern only when the text grew. They use ignoreChange to skip the
 * callback caused by their own setText, and previousText holds the last text seen, for the growth
 * test.
 */
package app.util;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import app.camera.CameraEnums;

import com.eltevik.app.cobranca.R;

import app.paymentlink.CurrencyFormats;

/**
 * Formats the field while typing; modes 7 and 8 read the digits as cents, mode 14 as a card
 * number, and any other mode uses the pattern from CameraEnums.mask(mode).
 */
public class MaskedInputWatcher implements TextWatcher {

    public final int mode;
    public final EditText editText;
    /**
     * Set just before a pattern mode writes the text, and cleared by the next callback, which then
     * only records previousText.
     */
    public boolean ignoreChange;
    /**
     * Last value written by a currency mode; incoming text equal to it is ignored.
     */
    public String lastFormatted;
    /**
     * Raw text from the last callback in the pattern modes; a longer new text triggers
     * reformatting, while a shorter or equal one, such as after a deletion, is left as typed.
     */
    public String previousText;


    public MaskedInputWatcher(int mode, EditText editText) {
        this.mode = mode;
        this.editText = editText;
        previousText = "";
        lastFormatted = "";
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {

        if ( mode == 7 ) {

            // Empty text counts as 0, so parseDouble still gets a number after the strip.
            String current = s.toString().isEmpty() ? "0" : s.toString();

            if ( current.equals(lastFormatted) ) return;

            // unset listener while we modify
            editText.removeTextChangedListener( this );

            // avoid too much numbers
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter( 18 )});

            // strip all masks while we define
            current = current.replaceAll("[R$,.\\s\\u00A0]", "");

            // The digits left after stripping are read as cents, so a stripped value of 1234
            // becomes 12.34 before formatting.
            double dValue = Double.parseDouble(current );

            // set field
            String value = CurrencyFormats.getCurrencyFormat( "pt", "BR" ).format( dValue / 100 );

            lastFormatted = value;

            editText.setText( value );
            editText.setSelection( value.length() );

            // reset filter
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter( 15 )});

            // Reattached only after setText, so the write above does not re-enter this method.
            editText.addTextChangedListener( this );
        }
        else if (mode == 8 ) {

            String current = s.toString().isEmpty() ? "0" : s.toString();

            if ( current.equals(lastFormatted) ) return;

            // unset listener while we modify
            editText.removeTextChangedListener( this );

            // avoid too much numbers
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter( 18 )});

            // strip all masks while we define
            current = current.replaceAll("[R$,.\\s\\u00A0]", "");

            double dValue = Double.parseDouble(current );

            // set field
            String value = CurrencyFormats.getCurrencyFormat( "pt", "BR" ).format( dValue / 100 );

            int mColor  = editText.getContext().getResources().getColor(R.color.colorPrimary);

            ForegroundColorSpan fcsBlue = new ForegroundColorSpan( mColor);

            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(30,true);

            SpannableString spannableString = new SpannableString( value );

            // Both spans cover only the first two characters, so the formatted value must be at
            // least two characters long; the true argument makes 30 a density-independent size.
            spannableString.setSpan( fcsBlue, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );
            spannableString.setSpan(sizeSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE );

            lastFormatted = value;

            editText.setText( spannableString );
            // The cursor index uses value's length, which equals the spannable's length.
            editText.setSelection( value.length() );

            // reset filter
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter( 15 )});

            editText.addTextChangedListener( this );
        }
        else if ( mode == 14 ) {
          // Consumes the callback caused by the setText below and records the already formatted
          // text as previousText.
          if ( ignoreChange ) {
              ignoreChange = false;
                previousText = s.toString();
                return;
            }
            // Only growth is reformatted, so deletions stay as typed and the next callback
            // compares against them.
            if (!s.toString().isEmpty() && s.toString().length() > previousText.length()) {

                String numbers = MaskUtils.digitsOnly( s.toString() );

                String styleCard = "#### #### #### ####";

                // A leading 3 switches to a 4-6-5 grouping of 15 digits; any other start uses four
                // groups of four. substring is in range because the text is not empty here.
                if ( "3".equals(s.toString().substring(0, 1 )) ) {

                  styleCard = "#### ###### #####";

               }


                StringBuilder treatedCardNumber = new StringBuilder();

                char[] styles = styleCard.toCharArray();

                int a = 0;

                for (char style : styles) {

                    if (style == '#') {

                        try {

                            // charAt throws when the digits run out, ending the loop; separators
                            // before that point are kept, so 4 digits give "1234 " with a trailing
                            // space, 5 give "1234 5", and digits beyond the pattern are dropped.
                            treatedCardNumber.append(numbers.charAt(a));
                            a++;
                        }
                        catch(Exception e) {

                            break;
                        }
                    }
                    else {

                        treatedCardNumber.append(style);
                    }
                }

                ignoreChange = true;

                editText.setText(treatedCardNumber.toString());
                editText.setSelection(treatedCardNumber.length());

                return;
            }
            previousText = s.toString();

        }

        else {


            if (ignoreChange) {

                ignoreChange = false;
                previousText = s.toString();
                return;
            }

            if (!s.toString().isEmpty() && s.toString().length() > previousText.length()) {

                String numbers = MaskUtils.digitsOnly( s.toString() );

                StringBuilder treatedCardNumber = new StringBuilder();

                // CameraEnums.mask(mode) supplies the '#' pattern, and the loop works as in the
                // card mode, including the trailing separator and dropping extra digits.
                char[] styles = CameraEnums.mask(mode).toCharArray();

                int a = 0;

                for (char style : styles) {

                    if (style == '#') {

                        try {

                            treatedCardNumber.append(numbers.charAt(a));
                            a++;
                        }
                        catch(Exception e) {

                            break;
                        }
                    }
                    else {

                        treatedCardNumber.append(style);
                    }
                }

                ignoreChange = true;

                editText.setText(treatedCardNumber.toString());
                editText.setSelection(treatedCardNumber.length());

                return;
            }
            previousText = s.toString();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
    }
}

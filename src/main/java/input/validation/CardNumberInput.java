package input.validation;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import io.card.payment.CardType;

import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

import util.CardNumbers;

/**
 * This helper class formats and validates credit card numbers.
 */
public class CardNumberInput implements TextValidator {

   /**
    * The card number as string
    */
   public String cardNumber;

   /**
    * A map of indexes (0-based) which define the gaps between groups of digits
    * in a fifteen length digit card.
    */
   public static final int[] fifteenDigitGaps = new int[] { 4, 11 };

   /**
    * A map of indexes (0-based) which define the gaps between groups of digits
    * in cards of any other length.
    */
   public static final int[] sixteenDigitGaps = new int[] { 4, 9, 14 };



   /**
    * Gap index whose space was just deleted; afterTextChanged then also
    * removes the digit in front of it.
    *
    * It's initialized to 0.
    */
   public int pendingDeleteIndex = 0;



   /**
    * A constructor which just calls the default constructor
    * of the {@link Object} class and initialises the references to null
    */
   public CardNumberInput() {
      super();
   }

   /**
    * Constructs a CardNumberInput instance with an existing cardNumber string
    * @param cardNumber The cardNumber string
    */
   public CardNumberInput(String cardNumber) {
      this();
      this.cardNumber = cardNumber;
   }


   /**
    * Valid length and a passing Luhn checksum.
    */
   @Override
   public boolean isValid() {
      if (!this.hasValidLength()) {
         return false;
      }

      String value = this.cardNumber;
      // Every second digit from the right is doubled and its digits summed, e.g. 7 gives 14 gives
      // 5, read from the second row.
      int[][] sumTable = {{0,1,2,3,4,5,6,7,8,9},{0,2,4,6,8,1,3,5,7,9}};
      int sum = 0, flip = 0;
      StringCharacterIterator stringCharacterIterator = new StringCharacterIterator(value);

      // Walks from the last character; any non-digit, including a space, fails the check.
      for (char c = stringCharacterIterator.last(); c != CharacterIterator.DONE; c = stringCharacterIterator.previous()) {
         if (Character.isDigit(c)) {
            sum += sumTable[flip++ & 0x1][c - '0'];
         } else {
            return false;
         }
      }
      return sum % 10 == 0;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // Empty on purpose
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      // Empty on purpose
   }

   @Override
   public void afterTextChanged(Editable s) {
      // Taken before spaces are rewritten, so cardNumber always holds digits only.
      this.cardNumber = CardNumbers.digitsOnly(s.toString());
      final var cardType = CardType.fromCardNumber(this.cardNumber);

      final var pending = this.pendingDeleteIndex;
      // Backspace over a gap space also drops the digit before it, s[pending - 1]; gap indexes
      // start at 4, so the stored index always exceeds 1.
      if (pending > 1) {
         var prev = pending - 1;
         this.pendingDeleteIndex = 0;
         if (pending > prev) {
            s.delete(prev, pending);
         }
      }

      // Spaces belong at 4 and 11 for 15-digit types (4-6-5 groups) and at 4, 9 and 14 for 14- and
      // 16-digit types; anywhere else they are stripped. Each edit of s fires the watchers again.
      for (int i = 0; i < s.length(); ++i) {
         char currentChar = s.charAt(i);
         if ((cardType.numberLength() == 15 && (i == 4 || i == 11)) ||
             ((cardType.numberLength() == 16 || cardType.numberLength() == 14) &&
              (i == 4 || i == 9 || i == 14)))
         {
            if (currentChar != ' ') {
               s.insert(i, " ");
            }
         } else {
            if (currentChar == ' ') {
               s.delete(i, i + 1);
               --i;
            }
         }
      }
   }

   @Override
   public CharSequence filter(
         CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
   {
      // Builds the text as it would look after the edit, to compare its digit count with the card
      // type's length.
      String resultingText = new SpannableStringBuilder(dest)
            .replace(dstart, dend, source, start, end).toString();
      String onlyDigits = CardNumbers.digitsOnly(resultingText);
      int maxLength = CardType.fromCardNumber(onlyDigits).numberLength();
      if (onlyDigits.length() > maxLength) {
         // Returning "" rejects the whole edit.
         return "";
      }
      var inputCopy = new SpannableStringBuilder(source);

      final var gapIndexes = maxLength == 15 ? fifteenDigitGaps : sixteenDigitGaps;
      var amountRemoved = dend - dstart;

      // Inserts a space into the incoming text wherever it would land on a gap.
      for (int has = 0; has < gapIndexes.length; has++) {

         // Store the pending index when the space at a gap is deleted.
         if (source.length() == 0 &&
             dstart == gapIndexes[has] &&
             dest.charAt(dstart) == ' ')
         {
            this.pendingDeleteIndex = gapIndexes[has];
         }

         var cursorIsLessThanGap = dstart - amountRemoved <= gapIndexes[has];
         var cursorIsMoreThanGap = dstart + end - amountRemoved >= gapIndexes[has];

         if (cursorIsLessThanGap && cursorIsMoreThanGap) {
            int gapIndex = gapIndexes[has] - dstart;

            if (gapIndex == end || (gapIndex >= 0 && gapIndex < end && inputCopy.charAt(gapIndex) != ' ')) {
               inputCopy.insert(gapIndex, " ");
               end++;
            }
         }
      }

      // The returned copy replaces the typed text.
      return inputCopy;
   }

   @Override
   public boolean hasValidLength() {
      // Null or empty fails; otherwise the digit count must equal the detected card type's length.
      return TextUtils.isEmpty(this.cardNumber) ? false :
            this.cardNumber.length() == CardType.fromCardNumber(this.cardNumber).numberLength();
   }

   @Override
   public String getValue() {
      return this.cardNumber;
   }

}

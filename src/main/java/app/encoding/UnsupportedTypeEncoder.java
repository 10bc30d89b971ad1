/*
 * Fallback Firebase object encoder that rejects every value by throwing an EncodingException
 * naming the value's class; one shared INSTANCE serves all calls because it holds no state.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import strings.TextBuilder;

public final class UnsupportedTypeEncoder implements ObjectEncoder {
   public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

   @Override
   public void encode(Object value, Object target) {
      ObjectEncoderContext context = (ObjectEncoderContext)target;
      StringBuilder message = TextBuilder.of("Couldn't find encoder for type ");
      // For anonymous or local classes getCanonicalName returns null, so the message ends in
      // "null".
      message.append(value.getClass().getCanonicalName());
      throw new EncodingException(message.toString());
   }
}

package app.encoding;

import app.serial.Encoder;
import app.serial.EncoderContext;
import app.serial.EncoderException;
import app.text.TextBuilder;

/**
 * Fallback encoder that always throws, naming the type that had no encoder.
 */
public final class UnsupportedTypeEncoder implements Encoder {
   public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

   @Override
   public void encode(Object value, Object target) {
      // A target that is not an EncoderContext throws here, before the message is built.
      EncoderContext context = (EncoderContext)target;
      StringBuilder message = TextBuilder.of("Couldn't find encoder for type ");
      // getCanonicalName is null for anonymous or local classes, so the message then ends in
      // "null".
      message.append(value.getClass().getCanonicalName());
      throw new EncoderException(message.toString());
   }
}

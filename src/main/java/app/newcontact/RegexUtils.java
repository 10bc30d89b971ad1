/*
 * Performs a regex replacement with Kotlin's Regex, replacing every match with a given string.
 */
package app.newcontact;

import kotlin.text.Regex;

public final class RegexUtils {

  public static String replaceRegex(String source, String regex, String replaceWith){
    Regex impl = new Regex(source);
    return impl.replace(regex, replaceWith);
  }

}

/*
 * A single-method contract that maps JSON text to an untyped List.
 */
package ui;

import java.util.List;

/**
 * Turns a JSON text into the list it holds.
 */
public interface ListSource {
    List loadList(String json);
}

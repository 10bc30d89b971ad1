package app.ui.compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds no members to AppCompatActivity and is marked deprecated.
 */
@Deprecated
public class LegacyWrapper extends AppCompatActivity {
}

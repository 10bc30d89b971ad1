/*
 * Groups helpers that share no state. Card validators return a Portuguese error text or null when
 * valid. Other helpers slice a Compose TextFieldValue around its selection, check SQLite table
 * schemas and file permissions, do bit and sorted-array arithmetic, walk up the view tree, and
 * group animators. The database helpers require a non-null MeasurementMonitor and report problems
 * through its warning and error loggers instead of failing, except when a table cannot be
 * verified.
 */
package app.util.helpers

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.text.TextUtils
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.WithHint
import app.util.MaskUtils
import app.util.SessionPrefs
import com.google.android.gms.measurement.internal.MeasurementMonitor
import com.eltevik.app.cobranca.R
import layer.LayerStyle
import androidx.savedstate.SavedStateRegistryOwner
import androidx.compose.ui.text.AnnotatedString as AnnotatedText
import androidx.compose.ui.text.input.TextFieldValue
import java.io.File
import java.util.Collections
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min

object AppUtils {

    /**
     * Null or empty input gives the required-field text. Otherwise the unmasked value must be
     * exactly 16 characters long, and null means valid.
     */
    fun validateCardNumber(cardNumber: String?): String? {
        return if (TextUtils.isEmpty(cardNumber)) "O campo de cartão é obrigatório" else {
            if (MaskUtils.unmask(cardNumber).length == 16) null else "O cartão informado não é válido"
        }
    }

    fun validateSecurityCode(securityCode: String?): String? {
        return if (TextUtils.isEmpty(securityCode)) "O código de segurança é obrigatório" else {
            // Only the length is checked: 3 or 4 characters pass whatever they contain.
            if (securityCode!!.length < 3 || securityCode.length > 4) {
                "O código de segurança não é válido"
            } else null
        }
    }

    var stateHolder: SessionPrefs? = null

    /**
     * Uses selection.min and selection.max, so a backwards selection works too, and a collapsed
     * cursor gives empty text.
     */
    fun TextFieldValue.getSelectedText(): AnnotatedText {
        return annotatedString.subSequence(
            selection.min,
            selection.max
        )
    }

    fun TextFieldValue.getTextBefore(length: Int): AnnotatedText {
        // The start is clamped at 0. For example, with the cursor at 3 and length 5, the result is
        // the range 0..3.
        return annotatedString.subSequence(
            max(
                0,
                selection.min - length
            ), selection.min
        )
    }

    fun TextFieldValue.getTextAfter(length: Int): AnnotatedText {
        // The end is clamped to the text length. For example, in 10 characters with selection.max
        // 8 and length 5, the result is the range 8..10.
        return annotatedString.subSequence(
            selection.max,
            min(
                selection.max + length,
                this.text.length
            )
        )
    }

    /**
     * Creates the table if SQLITE_MASTER has no entry for it. It then checks that every
     * comma-separated required column exists and throws SQLiteException if one is missing. It adds
     * any listed optional columns that are absent and logs a warning for columns that fit neither
     * list. requiredColumns is split on bare commas, so spaces become part of the names.
     */
    fun verifyTableColumns(
        monitor: MeasurementMonitor?,
        database: SQLiteDatabase,
        tableName: String,
        createTableSql: String,
        requiredColumns: String,
        columnAdditions: Array<String>?
    ) {
        if (monitor == null) throw IllegalArgumentException(
            "Monitor must not be null"
        )
        var cursor: Cursor? = null
        var boolean = false
        try {
            cursor = database.query(
                "SQLITE_MASTER",
                arrayOf("name"), "name=?", arrayOf(tableName), null, null, null
            )
            // moveToFirst is true only when a row for that name exists. If the query fails, the
            // flag stays false and creation is attempted.
            boolean = cursor.moveToFirst()
        } catch (e: SQLiteException) {
            monitor.warning.logWithArgs("Error querying for table", tableName, e)
        } finally {
            cursor?.close()
        }
        if (!boolean) database.execSQL(createTableSql)
        try {
            val hashSet = HashSet<String>()
            // A LIMIT 0 query returns no rows, but its cursor still reports every column name. The
            // builder capacity 22 is 14 for "SELECT * FROM " plus 8 for " LIMIT 0".
            cursor = database.rawQuery(
                StringBuilder(
                    tableName.length + 22
                )
                    .append("SELECT * FROM ")
                    .append(tableName)
                    .append(" LIMIT 0")
                    .toString(), null
            )
            try {
                Collections.addAll(hashSet, *cursor.columnNames)
            } finally {
                cursor.close()
            }
            for (column in Pattern.compile(",").split(requiredColumns)) {
                // remove both checks and consumes each name, so after both loops the set holds
                // only unexpected columns.
                if (!hashSet.remove(column)) {
                    throw SQLiteException(
                        StringBuilder(tableName.length + 35 + column.length)
                            .append("Table ")
                            .append(tableName)
                            .append(" is missing required column: ")
                            .append(column)
                            .toString()
                    )
                }
            }
            if (columnAdditions != null) {
                // entries come in pairs: a column name followed by the SQL that adds it
                var i = 0
                // For each name missing from the set, the SQL at i + 1 runs. Names already present
                // are removed so they are not counted as extra.
                while (i < columnAdditions.size) {
                    if (!hashSet.remove(columnAdditions[i])) {
                        database.execSQL(columnAdditions[i + 1])
                    }
                    i += 2
                }
            }
            if (!hashSet.isEmpty()) {
                monitor.warning.logWithArgs(
                    "Table has extra columns. table, columns",
                    tableName,
                    TextUtils.join(", ", hashSet)
                )
            }
        } catch (e: SQLiteException) {
            // Any SQLiteException in this block, including the missing-column one above, is logged
            // and then rethrown to the caller.
            monitor.error.logWithArg(
                "Failed to verify columns on table that was just created",
                tableName
            )
            throw e
        }
    }

    fun restrictDatabaseFilePermissions(
        monitor: MeasurementMonitor?,
        database: SQLiteDatabase
    ) {
        if (monitor == null) throw IllegalArgumentException(
            "Monitor must not be null"
        )
        // First read and write access are removed for everyone, then granted back to the owner
        // only, leaving the file owner-only. Each failed step is logged, and the later steps still
        // run.
        val file = File(database.path)
        if (!file.setReadable(false, false)) monitor.warning.log("Failed to turn off database read permission")
        if (!file.setWritable(false, false)) monitor.warning.log(
            "Failed to turn off database write permission"
        )
        if (!file.setReadable(true, true)) monitor.warning.log(
            "Failed to turn on database read permission for owner"
        )
        if (!file.setWritable(true, true)) monitor.warning.log(
            "Failed to turn on database write permission for owner"
        )
    }

    /**
     * Narrows by halves: it skips 32, 16, 8 and then 4 zero low bits, then tests the last four
     * bits. For 256: the low 32 bits are nonzero and the low 16 are too, the low 8 are zero (8,
     * shifted to 1), then bit 0 is set, giving 8. For 0 every check passes and the result is -1.
     */
    fun countTrailingZeros(value: Long): Int {
        var i = 32
        var shifted = value
        if (value and 0xFFFFFFFFL == 0L) {
            shifted = value shr 32
        } else {
            i = 0
        }
        var current = shifted
        var j = i
        if (shifted and 0xFFFFL == 0L) {
            j = i + 16
            current = shifted shr 16
        }
        shifted = current
        i = j
        if (current and 0xFFL == 0L) {
            i = j + 8
            shifted = current shr 8
        }
        current = shifted
        j = i
        if (shifted and 0xFL == 0L) {
            j = i + 4
            current = shifted shr 4
        }
        return when {
            current and 0x1L != 0L -> j
            current and 0x2L != 0L -> j + 1
            current and 0x4L != 0L -> j + 2
            current and 0x8L != 0L -> j + 3
            else -> -1
        }
    }

    /**
     * Expects an ascending array. It returns a matching index, or -(insertion point + 1). For
     * example, searching [2, 5, 9] for 6 ends with start 2 and returns -3. ushr keeps the midpoint
     * non-negative even if the sum overflows.
     */
    fun IntArray.binarySearch(slotTableIndex: Int): Int {
        var endSlotTableIndex = this.size - 1
        var startSlotTableIndex = 0
        while (startSlotTableIndex <= endSlotTableIndex) {
            val middle = startSlotTableIndex + endSlotTableIndex ushr 1
            val middleValue = this[middle]
            if (slotTableIndex > middleValue) {
                startSlotTableIndex = middle + 1
            } else if (slotTableIndex >= middleValue) {
                return middle
            } else {
                endSlotTableIndex = middle - 1
            }
        }
        return -(startSlotTableIndex + 1)
    }

    /**
     * minimum is checked first, so if minimum exceeds maximum, low values give minimum and high
     * values give maximum.
     */
    fun coerceIn(value: Int, minimum: Int, maximum: Int): Int {
        return if (value < minimum) {
            minimum
        } else if (value > maximum) {
            maximum
        } else {
            value
        }
    }

    fun LayerStyle.resetLayerStyle(): LayerStyle {
        return copy(
            showShadow = true
        )
    }




    /**
     * Climbs from the view through its View parents and returns the first registry owner stored
     * under the saved-state tag. It returns null when it reaches a parent that is not a View.
     */
    fun findViewTreeSavedStateRegistryOwner(view: View): SavedStateRegistryOwner? {
        var currentView: View? = view
        var found: SavedStateRegistryOwner? = null

        while (found == null && currentView != null) {
            val registryOwner =
                currentView.getTag(R.id.view_tree_saved_state_registry_owner) as SavedStateRegistryOwner?

            if (registryOwner != null) {
                found = registryOwner
            }

            currentView = currentView.parent as? View
        }

        return found
    }

    /**
     *
     * If [outAttrs] has no `hintText` and one of the view's parents is a [WithHint],
     * its `hintText` will be set to that parent's hint.
     *
     *
     * @param inputConnection the connection, returned unchanged.
     * @param outAttrs the outAttrs of the [android.view.View.onCreateInputConnection] callback.
     * @param view the view of the [android.view.View.onCreateInputConnection] callback.
     */
    fun attachHintText(
        inputConnection: InputConnection?,
        outAttrs: EditorInfo,
        view: View
    ): InputConnection? {
        // The walk picks the nearest WithHint ancestor and stops at the first parent that is not a
        // View.
        if (inputConnection == null || outAttrs.hintText != null) {
            return inputConnection
        }
        var parent: ViewParent? = view.parent
        while (parent is View) {
            if (parent is WithHint) {
                outAttrs.hintText = parent.hint
                break
            }
            parent = parent.parent
        }
        return inputConnection
    }

    /**
     * Finds the longest startDelay plus duration among the animators. For example, (0, 300) and
     * (100, 250) give 350. It inserts a 0-to-0 ValueAnimator of that length at index 0 of the
     * caller's list, which changes that list. An empty list gets a placeholder of duration 0.
     */
    fun playTogetherWithDuration(animatorSet: AnimatorSet, animators: MutableList<Animator>) {
        val i = animators.size
        var l: Long = 0
        var j = 0
        while (j < i) {
            val animator = animators[j]
            l = max(l, animator.startDelay + animator.duration)
            j++
        }
        val animator: Animator = ValueAnimator.ofInt(0, 0)
        animator.duration = l
        animators.add(0, animator)
        animatorSet.playTogether(animators)
    }

}

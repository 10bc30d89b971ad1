/*
 * Wraps a non-editable AutoCompleteTextView in a TextInputLayout so that an item can be picked
 * from a fixed list. The field's text and selectedIndex change together: every selection change
 * passes through setSelectedItem(int) or clearText. setItemList replaces the adapter and resets
 * both, so a stored index never outlives the list it pointed into.
 */
package com.eltevik.app.cobranca.shared.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.forms.ChatTouchListener;
import bill.ui.SpinnerItemClickListener;

import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker drawn as a text field: the items given to setItemList drop down under an
 * AutoCompleteTextView that can't be typed into, and the chosen one shows as the field's text. Hint,
 * error and enabled state are those of the TextInputLayout it extends.
 *
 * The selection is an index into the item list (-1 when nothing is chosen); getSelectedItem returns
 * that item and the item click listener receives that index as its position. Selecting from code
 * (setSelectedItem, selectedIndex) changes the text only and calls no listener.
 */
public class CustomSpinner extends TextInputLayout {

    /** Receives the index of the chosen item in the item list. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Built here rather than taken from a layout, so callers reach it through
     * getAutoCompleteTextView.
     */
    private final AutoCompleteTextView autoCompleteTextView;
    /**
     * A copy of the list given to setItemList, so later changes to the caller's list do not reach
     * the dropdown; getItemList and getItems return this copy itself.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * -1 means nothing is chosen; any other value was a valid index when set, and setItemList
     * resets it.
     */
    private int selectedIndex = -1;
    /**
     * Stored and handed out by getOnItemClickListener; the inner view's own item listener is
     * SpinnerItemClickListener.
     */
    private AdapterView.OnItemClickListener onItemClickListener;

    public CustomSpinner(Context context) {
        this(context, null);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        // Uses Material's textInputStyle attribute, so a spinner built in code gets the same
        // default look as a TextInputLayout from XML.
        this(context, attrs, com.google.android.material.R.attr.textInputStyle);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        autoCompleteTextView = new AppCompatAutoCompleteTextView(getContext());
        // TYPE_NULL together with a null key listener keeps the keyboard away, so the text comes
        // from selection rather than typing.
        autoCompleteTextView.setInputType(InputType.TYPE_NULL);
        autoCompleteTextView.setKeyListener(null);
        // A touch opens the list (ChatTouchListener's spinner mode); a pick becomes the selection,
        // the item's index in the item list, which the listener gets (SpinnerItemClickListener's
        // spinner kind).
        autoCompleteTextView.setOnTouchListener(new ChatTouchListener(this));
        autoCompleteTextView.setOnItemClickListener(new SpinnerItemClickListener(this));
        // Added as a child of the TextInputLayout, which takes it as its edit text, so the hint
        // and error apply to it.
        addView(autoCompleteTextView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The custom end icon draws the dropdown arrow and opens the list on click, a second way
        // to open it besides touching the field.
        setEndIconMode(END_ICON_CUSTOM);
        setEndIconDrawable(com.google.android.material.R.drawable.mtrl_dropdown_arrow);
        setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoCompleteTextView.showDropDown();
            }
        });
    }

    public AutoCompleteTextView getAutoCompleteTextView() {
        return autoCompleteTextView;
    }

    /** Replaces the items (null clears them) and clears the selection. */
    public void setItemList(List<?> itemList) {
        // A null list becomes an empty one, so items is never null for getSelectedItem and
        // setSelectedItem.
        items = itemList == null ? new ArrayList<>() : new ArrayList<Object>(itemList);
        // The ArrayAdapter shows each item by its toString.
        autoCompleteTextView.setAdapter(new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1, items));
        // Clearing after the adapter is set means an old index cannot point into the new list, for
        // example index 3 of a five-item list landing in a two-item list.
        clearText();
    }

    public List<?> getItemList() {
        return items;
    }

    public List<Object> getItems() {
        return items;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        setSelectedItem(index);
    }

    /** The chosen item, or null when nothing is chosen. */
    public Object getSelectedItem() {
        // With three items, index 2 gives the last item, while -1 or 5 gives null.
        return selectedIndex >= 0 && selectedIndex < items.size() ? items.get(selectedIndex) : null;
    }

    /** Chooses the item at index; an index outside the list clears the selection. */
    public void setSelectedItem(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            // Passing false for filter fills the field without filtering the dropdown down to the
            // matching item.
            autoCompleteTextView.setText(String.valueOf(items.get(index)), false);
        } else {
            // An index outside the list clears the selection instead of keeping the previous one.
            clearText();
        }
    }

    /**
     * Chooses the given item. An Integer that is not one of the items is taken as an index, which
     * is what Kotlin's `selectedItem = position` passes.
     */
    public void setSelectedItem(Object item) {
        // indexOf compares with equals and returns the first match, so among duplicate items the
        // earliest is chosen.
        int index = items.indexOf(item);
        // With items ["A", "B"], setSelectedItem(1) as an Integer gets -1 from indexOf, so 1 is
        // taken as the index and "B" is chosen. If the items are Integers, a value that equals an
        // item is chosen as that item rather than read as an index.
        if (index < 0 && item instanceof Integer) {
            index = (Integer) item;
        }
        setSelectedItem(index);
    }

    /** Empties the text and clears the selection. */
    public void clearText() {
        selectedIndex = -1;
        // Filter false again, so clearing does not filter the dropdown.
        autoCompleteTextView.setText("", false);
    }

    public AdapterView.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Wraps the simple listener so that both setters store one AdapterView listener; passing
        // null removes it.
        onItemClickListener = listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(position);
            }
        };
    }

    /** Sets the drawable resource behind the field's text. */
    public void setBackground(int resId) {
        // Applies to the inner field rather than the layout and takes a resource id, unlike
        // View.setBackground.
        autoCompleteTextView.setBackgroundResource(resId);
    }
}

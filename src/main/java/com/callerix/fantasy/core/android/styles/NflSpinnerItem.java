package com.callerix.fantasy.core.android.styles;

/**
 * Entry of an NflSpinner: the value the code uses and the text the spinner shows.
 */
public class NflSpinnerItem {
    public String value;
    public String text;

    public NflSpinnerItem(String value, String text) {
        this.value = value;
        this.text = text;
    }

    /**
     * Items with the same value are the same entry.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NflSpinnerItem && String.valueOf(value).equals(String.valueOf(((NflSpinnerItem) o).value));
    }

    @Override
    public int hashCode() {
        return String.valueOf(value).hashCode();
    }

    /**
     * The spinner shows and matches entries by this text.
     */
    @Override
    public String toString() {
        return text;
    }
}

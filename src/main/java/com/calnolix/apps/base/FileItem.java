/*
 * Orders file paths either by modification time or by Chinese-locale collation of the whole path.
 * The rule is read from the shared SlideUtils.sortType on each comparison, so changing it changes
 * how later sorts order the items.
 */
package com.calnolix.apps.base;

import java.io.File;
import java.text.Collator;
import java.util.Locale;

/**
 * Represents a file item for sorting
 */
public class FileItem implements Comparable {
    public String path;

    public int compareWith(FileItem other) {
        int result;
        if (SlideUtils.sortType.equals(SlideUtils.SORT_TYPE.DATE)) {
            long myLastModified = new File(this.path).lastModified();
            long otherLastModified = new File(other.path).lastModified();
            // The operands are swapped so that newer files sort first; a missing file reports 0
            // and so sorts last.
            result = new Long(otherLastModified).compareTo(new Long(myLastModified));
        } else {
            Collator collator = Collator.getInstance(Locale.CHINESE);
            result = collator.getCollationKey(this.path).compareTo(collator.getCollationKey(other.path));
        }
        return result;
    }

    @Override
    public int compareTo(Object other) {
        FileItem item = (FileItem) other;
        return compareWith(item);
    }
}

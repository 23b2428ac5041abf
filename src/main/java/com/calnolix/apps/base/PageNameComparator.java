/*
 * Sorts page image paths by the numbers in their file names rather than as text, so page 9 comes
 * before page 10. Each path is cut to its base name without the extension, and a pdf_page_ prefix
 * is stripped. The underscore-separated numbers that remain are then compared one position at a
 * time.
 */
package com.calnolix.apps.base;

import java.util.ArrayList;
import java.util.Comparator;

/** Comparator for page file names */
class PageNameComparator implements Comparator {
    
    /**
     * Extracts numeric name from file path
     */
    private String extractName(String fullPath) {
        // Only the text between the last slash and the last dot is kept. A dot before the last
        // slash, as in /a.b/c, is not treated as an extension, so the end stays at the path's
        // length.
        int lastSlash = fullPath.lastIndexOf('/');
        int lastDot = fullPath.lastIndexOf('.');
        int dotPosition = fullPath.length();
        if (lastDot > lastSlash) {
            dotPosition = lastDot;
        }
        
        String name = null;
        try {
            name = fullPath.subSequence(lastSlash + 1, dotPosition).toString();
            if (name != null) {
                String prefix = "pdf_page_";
                int prefixPos = name.indexOf(prefix);
                int prefixEnd = prefixPos + prefix.length();
                // The pdf_page_ prefix is dropped wherever it occurs, but only when something
                // follows it: pdf_page_3_2 becomes 3_2, while a bare pdf_page_ stays as it is.
                if (prefixPos >= 0 && prefixEnd < name.length()) {
                    name = name.substring(prefixEnd);
                }
            }
        } catch (Exception ex) {
            // Any failure yields null as the name.
            name = null;
            ex.printStackTrace();
        }
        return name;
    }

    /**
     * Parses numeric segments from name
     */
    private ArrayList<Long> parseNumberList(String name) {
        // Stays null when the first segment is not a non-negative number; compareNames turns that
        // null into an empty list.
        ArrayList<Long> numbers = null;
        
        while (true) {
            long number = parseLeadingNumber(name);
            if (number >= 0) {
                if (numbers == null) {
                    numbers = new ArrayList<>();
                }
                numbers.add(number);
                // The search starts at index 1 so the underscore at the front of the remaining
                // text is skipped and the next one is found. For example, 3_2 yields 3, then _2
                // yields 2, and with no underscore left the loop ends with [3, 2].
                int underscorePos = name.indexOf("_", 1);
                if (underscorePos <= 0) {
                    break;
                }
                name = name.substring(underscorePos);
            }
            if (number < 0) {
                break;
            }
        }
        return numbers;
    }

    /**
     * Extracts a numeric value from the start of name
     */
    private long parseLeadingNumber(String name) {
        // -1 means no number was found; a segment that fails Long parsing, or parses as negative,
        // ends parseNumberList.
        long result = -1L;
        
        // Remove leading underscores
        while (name.startsWith("_")) {
            name = name.substring(1);
        }
        
        // Find first underscore
        int firstUnderscore = name.indexOf('_');
        // Keeps only the first segment, so 3_2 is cut to 3. Leading underscores were already
        // stripped, so firstUnderscore is never 0 here.
        if (firstUnderscore > 0) {
            name = name.substring(0, firstUnderscore);
        }
        
        if (name != null) {
            try {
                result = Long.valueOf(name);
            } catch (NumberFormatException ex) {
                // Ignore parse errors
            }
        }
        
        return result;
    }

    /**
     * Compares two file paths by their numeric name parts
     */
    public int compareNames(String path1, String path2) {
        String name1 = extractName(path1);
        String name2 = extractName(path2);
        
        ArrayList<Long> numbers1 = parseNumberList(name1);
        ArrayList<Long> numbers2 = parseNumberList(name2);
        // Names with no parsed numbers compare as empty lists, which means as all zeros.
        if (numbers1 == null) {
            numbers1 = new ArrayList<>();
        }
        if (numbers2 == null) {
            numbers2 = new ArrayList<>();
        }
        
        int maxLength = Math.max(numbers1.size(), numbers2.size());
        int comparisonResult = 0;
        
        // Missing positions count as 0, so [3] equals [3, 0] but sorts before [3, 2]. Values
        // compare as numbers, so 9 sorts before 10.
        for (int i = 0; i < maxLength; i++) {
            long value1 = 0L;
            if (i < numbers1.size()) {
                value1 = numbers1.get(i);
            }
            
            long value2 = 0L;
            if (i < numbers2.size()) {
                value2 = numbers2.get(i);
            }
            
            if (value1 < value2) {
                return -1;
            }
            
            if (value1 > value2) {
                return 1;
            }
            
            comparisonResult = 0;
        }
        
        // Reached only when every position matched.
        return comparisonResult;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // Only String paths are accepted; any other object fails the cast.
        String path1 = (String) obj1;
        String path2 = (String) obj2;
        return compareNames(path1, path2);
    }
}

package mini2;

/**
 * Static methods that work through strings and numbers with loops.
 */
public class FunWithLoops {

    /**
     * Replaces each run of one repeated character by a single character. For example,
     * "aaaaabaaaa" gives "aba".
     *
     * @param s the string to shorten
     * @return s with every run reduced to one character
     */
    public static String removeMultipleLetters( String s ) {
        String result = "";
        // The loop jumps to the end of each run, so charAt(i) is always the first character of a
        // run. For "aaaaabaaaa", i takes the values 0, 5 and 6.
        for (int i = 0; i < s.length(); i = runEnd( s, i )) {
            result += s.charAt( i );
        }
        return result;
    }

    /**
     * Counts the steps from n to 1, where a step halves an even number and takes 3n+1 of an
     * odd one. For example, 6 takes 8 steps.
     *
     * @param n the number to start from
     * @return the number of steps, or -1 when n is not positive
     */
    public static int findStoppingTime( int n ) {
        if (n <= 0) {
            return -1;
        }
        // A long, since 3n+1 can go past the int range before the sequence comes down.
        long value = n;
        int steps = 0;
        // The loop stops only on reaching 1. For 6, the values are 3, 10, 5, 16, 8, 4, 2 and 1,
        // which is eight steps.
        while (value != 1) {
            value = value % 2 == 0 ? value / 2 : 3 * value + 1;
            steps++;
        }
        return steps;
    }

    /**
     * Reverses the order of the words in s. Words are separated by one or more white-space
     * characters, and the result joins them with single spaces.
     *
     * @param s the words
     * @return the words in reverse order
     */
    public static String reverseWords( String s ) {
        // Trimming first keeps leading white space from producing an empty first word. An empty or
        // blank s gives the one word "", so the result is "".
        String[] words = s.trim().split( "\\s+" );
        // The array always has at least one element, so this index is never -1.
        String result = words[words.length - 1];
        for (int i = words.length - 2; i >= 0; i--) {
            result += " " + words[i];
        }
        return result;
    }

    /**
     * Tells whether s, whole numbers separated by commas, is an arithmetic sequence: every
     * difference between neighbours is the same. An empty string, and one or two numbers, are.
     *
     * @param s the numbers, separated by commas
     * @return true when the numbers form an arithmetic sequence, false when they do not or a
     *         part is not a whole number
     */
    public static boolean isArithmetic( String s ) {
        if (s.length() == 0) {
            return true;
        }
        // The limit of -1 keeps trailing empty parts, so "1,2," fails to parse instead of being
        // read as "1,2".
        String[] parts = s.split( ",", -1 );
        long[] numbers = new long[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Long.parseLong( parts[i] );
            }
        }
        catch ( NumberFormatException e ) {
            return false;
        }
        // Every difference is compared with the first one. With fewer than three numbers the loop
        // does not run, and the result is true.
        for (int i = 2; i < numbers.length; i++) {
            if (numbers[i] - numbers[i - 1] != numbers[1] - numbers[0]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds the length of the longest run of one repeated character.
     *
     * @param s the string to search
     * @return the length of the longest run, or 0 for an empty string
     */
    public static int longestRun( String s ) {
        int longest = 0;
        for (int i = 0; i < s.length(); ) {
            // end - i is the length of the run that starts at i. Moving i to end visits each run
            // once.
            int end = runEnd( s, i );
            longest = Math.max( longest, end - i );
            i = end;
        }
        return longest;
    }

    /**
     * Prints s as a right-aligned triangle: row r holds s.length()-r-1 spaces and then the last
     * r+1 characters of s. An empty string prints nothing.
     *
     * @param s the word to print
     */
    public static void triangleWord( String s ) {
        // start is the index of the first character shown in the row. For "abc" the rows are "
        // c", " bc" and "abc".
        for (int start = s.length() - 1; start >= 0; start--) {
            String row = "";
            for (int i = 0; i < s.length(); i++) {
                // Both branches are char, so a character is appended, not a number.
                row += i < start ? ' ' : s.charAt( i );
            }
            System.out.println( row );
        }
    }

    /**
     * Takes runs of one repeated character by turns from s and from t, starting with s. What is
     * left of the longer one follows. For example, ("abbcde", "xxxyzzzz") gives
     * "axxxbbyczzzzde".
     *
     * @param s the string whose runs come first
     * @param t the other string
     * @return the interleaved runs
     */
    public static String interleaveWithRuns( String s, String t ) {
        String result = "";
        int i = 0;
        int j = 0;
        // Each pass takes one whole run from each string. For ("abbcde", "xxxyzzzz") the passes
        // give "axxx", "bby" and "czzzz", and "de" is left over.
        while (i < s.length() && j < t.length()) {
            int sEnd = runEnd( s, i );
            int tEnd = runEnd( t, j );
            result += s.substring( i, sEnd ) + t.substring( j, tEnd );
            i = sEnd;
            j = tEnd;
        }
        // The loop ends when either index reaches its length, so at most one of these substrings
        // is non-empty.
        return result + s.substring( i ) + t.substring( j );
    }

    /**
     * Finds where the run that starts at index start ends.
     *
     * @param s the string
     * @param start the index of the run's first character
     * @return the index just past the run
     */
    private static int runEnd( String s, int start ) {
        // start must be a valid index. A run has at least one character, so end starts just past
        // it.
        int end = start + 1;
        while (end < s.length() && s.charAt( end ) == s.charAt( start )) {
            end++;
        }
        return end;
    }
}

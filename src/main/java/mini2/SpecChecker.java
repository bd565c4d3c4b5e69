/*
 * Checks a mini2.FunWithLoops class against a fixed specification using JUnit 4 tests, each also
 * carrying a SpecCheckTest annotation with an order, a point count and a failure message. Most
 * tests call one static method of FunWithLoops with a fixed input and compare the result with
 * assertEquals. The triangleWord tests instead capture what that method prints by swapping
 * System.out, produce the expected text with a local helper, and compare the two line by line. Two
 * reflective tests confirm that the class exists and that its fields, constructors and methods
 * have the required signatures and modifiers; getModifierDiff and getTypesList build the readable
 * failure messages. The main method either grades once and prints the result, or hands the work to
 * SpecCheck.testAndZip on the Swing event thread.
 */
package mini2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Scanner;

import javax.swing.SwingUtilities;

import org.junit.Assert;
import org.junit.Test;

import speccheck.SpecCheck;
import speccheck.SpecCheckTest;

public class SpecChecker {

    /**
     * Capture buffers for the triangleWord tests. Theirs receives whatever FunWithLoops prints
     * once System.out is redirected, and Ours receives the helper's expected text. JUnit 4 builds
     * a fresh instance for each test method, so these are not shared between tests. setSysout
     * assigns all of them before they are used.
     */
    ByteArrayOutputStream baosTheirs, baosOurs;
    /**
     * sysoutSaved keeps the real System.out so that restoreSysout can put it back. Without that,
     * every later print in the same JVM would land in a buffer that nothing reads.
     */
    PrintStream           outTheirs, outOurs, sysoutSaved;
    public static void main( String[] args ) {
        // Any command-line argument selects the printed, non-GUI path, whatever its value; with no
        // arguments the GUI path runs.
        boolean testOnly = args.length > 0;
        if (testOnly) {
            try {
                // The returned string is printed as it is. Any Throwable raised while grading is
                // printed through its toString instead of propagating, so main does not end with a
                // stack trace.
                String result = SpecCheck.grade(SpecChecker.class);
                System.out.println(result);
            }
            catch ( Throwable e ) {
                System.out.println(e);
            }
        }
        else {
            // Swing work belongs on the event dispatch thread, so the call is queued with
            // invokeLater rather than run directly on the main thread.
            SwingUtilities.invokeLater( new Runnable() {
                public void run() {
                    // Passes this checker class, a label string, the package name and the path of
                    // the single source file that is checked.
                    SpecCheck.testAndZip( SpecChecker.class, "SUBMIT_THIS_mini2", 
                        "mini2", "src/main/java/mini2/FunWithLoops.java");
                }
            });
        }
    }
    
    public void initializationError() {
        System.out.println("foo");
    }
   
    
    /* For removeMultipleLetters tests, compare return values for both with
     * assertEquals.
     */
    @Test()
    @SpecCheckTest( order=20, nPoints=1, msg="Test for an empty string: For removeMultipleLetters(\"\"), result should be \"\". " )
    public void testRemoveMultiple01() {
    	// With empty input the expected result is "", so returning null or throwing on a
    	// zero-length string fails.
    	String result = FunWithLoops.removeMultipleLetters("");
    	Assert.assertEquals("", result);
    }

    @Test()
    @SpecCheckTest( order=21, nPoints=1, msg="Test for the string made up of a repeated single character: For removeMultipleLetters(\"IIIIIIIII\"), result should be \"I\". " )
    public void testRemoveMultiple02() {
    	// A run of nine identical characters collapses to one copy of the character.
    	String result = FunWithLoops.removeMultipleLetters("IIIIIIIII");
    	Assert.assertEquals("I", result);
    }
    
    @Test()
    @SpecCheckTest( order=22, nPoints=1, msg="Test for the string made up of unique characters:" +
    		"For removeMultipleLetters(\"banana\"), result should be \"banana\". " )
    public void testRemoveMultiple03() {
    	// "banana" repeats letters, but no two neighbours are equal, so it comes back unchanged;
    	// only adjacent repeats are removed.
    	String result = FunWithLoops.removeMultipleLetters("banana");
    	Assert.assertEquals("banana", result);
    }
    
    @Test()
    @SpecCheckTest( order=23, nPoints=1, msg="Test for the string made up of repeated character at the beginning position: " +
    		"For removeMultipleLetters(\"bbc\"), result should be \"bc\". " )
    public void testRemoveMultiple04() {
    	// Covers a run at index 0: "bb" becomes "b", keeping one copy, and the rest follows
    	// unchanged.
    	String result = FunWithLoops.removeMultipleLetters("bbc");
    	Assert.assertEquals("bc", result);
    }
    
    @Test()
    @SpecCheckTest( order=24, nPoints=1, msg="Test for the string made up of repeated character at the middle position: " +
    		"For removeMultipleLetters(\"apple\"), result should be \"aple\". " )
    public void testRemoveMultiple05() {
    	// The run "pp" sits between other letters and collapses to a single p.
    	String result = FunWithLoops.removeMultipleLetters("apple");
    	Assert.assertEquals("aple", result);
    }
    
    @Test()
    @SpecCheckTest( order=25, nPoints=1, msg="Test for the string made up of repeated character at the end position: " +
    		"For removeMultipleLetters(\"egg\"), result should be \"eg\". " )
    public void testRemoveMultiple06() {
    	// A run that ends the string must also collapse; "gg" becomes "g".
    	String result = FunWithLoops.removeMultipleLetters("egg");
    	Assert.assertEquals("eg", result);
    }
    
    @Test()
    @SpecCheckTest( order=26, nPoints=1, msg="Test for the string made up of repeated character at all positions: " +
    		"For removeMultipleLetters(\"aaannooothheeeerr\"), result should be \"another\". " )
    public void testRemoveMultiple07() {
    	// Every letter forms a run here: aaa, nn, ooo, t, hh, eeee and rr each collapse to one
    	// character, giving "another".
    	String result = FunWithLoops.removeMultipleLetters("aaannooothheeeerr");
    	Assert.assertEquals("another", result);
    }
    
    @Test()
    @SpecCheckTest( order=27, nPoints=1, msg="Test for the string with the same repeated character in several positions: " +
    		"For removeMultipleLetters(\"aaaaabaaaa\"), result should be \"aba\". " )
    public void testRemoveMultiple08() {
    	// The same letter forms two separate runs, five a's and four a's, split by b. Each run
    	// collapses on its own, so both a's survive: "aba".
    	String result = FunWithLoops.removeMultipleLetters("aaaaabaaaa");
    	Assert.assertEquals("aba", result);
    }
    
    /* For findStoppingTime checkers, compare return values for both with assertEquals.
     */
    @Test()
    @SpecCheckTest( order=30, nPoints=1, msg="Test for not positive integer: For findStoppingTime(0), result should be -1. " )
    public void testFindStoppingTime01() {
    	// Zero is not positive, and the expected result is the sentinel -1 rather than a count.
    	int result = FunWithLoops.findStoppingTime(0);
    	Assert.assertEquals(-1, result);
    }
    
    @Test()
    @SpecCheckTest( order=31, nPoints=1, msg=" For findStoppingTime(6), result should be 8. " )
    public void testFindStoppingTime02() {
    	// The expected values agree with counting steps that halve an even number and map an odd n
    	// to 3n+1 until 1 is reached. For example, 6, 3, 10, 5, 16, 8, 4, 2, 1 is eight steps.
    	int result = FunWithLoops.findStoppingTime(6);
    	Assert.assertEquals(8, result);
    }
    
    @Test()
    @SpecCheckTest( order=32, nPoints=1, msg=" For findStoppingTime(10), result should be 6. " )
    public void testFindStoppingTime03() {
    	// 10, 5, 16, 8, 4, 2, 1 is six steps.
    	int result = FunWithLoops.findStoppingTime(10);
    	Assert.assertEquals(6, result);
    }
    
    @Test()
    @SpecCheckTest( order=33, nPoints=1, msg=" For findStoppingTime(64), result should be 6. " )
    public void testFindStoppingTime04() {
    	// 64 is 2^6, so six halvings reach 1 with no odd step.
    	int result = FunWithLoops.findStoppingTime(64);
    	Assert.assertEquals(6, result);
    }
    
    @Test()
    @SpecCheckTest( order=34, nPoints=1, msg=" For findStoppingTime(100), result should be 25. " )
    public void testFindStoppingTime05() {
    	// The path 100, 50, 25, 76, 38, 19, … rises and falls several times before reaching 1
    	// after 25 steps.
    	int result = FunWithLoops.findStoppingTime(100);
    	Assert.assertEquals(25, result);
    }
    
    @Test()
    @SpecCheckTest( order=35, nPoints=1, msg=" For findStoppingTime(10000), result should be 29. " )
    public void testFindStoppingTime06() {
    	int result = FunWithLoops.findStoppingTime(10000);
    	Assert.assertEquals(29, result);
    }
    
    @Test()
    @SpecCheckTest( order=36, nPoints=1, msg=" For findStoppingTime(2^25), result should be 25. " )
    public void testFindStoppingTime07() {
    	// Math.pow returns the double 33554432.0, which converts to int exactly and is far below
    	// Integer.MAX_VALUE. As a power of two it takes exactly 25 halvings.
    	int result = FunWithLoops.findStoppingTime((int)(Math.pow(2,25)));
    	Assert.assertEquals(25, result);
    }
    
    @Test()
    @SpecCheckTest( order=40, nPoints=1, msg="Test for empty string: For reverseWords(\"\"), result should be \"\". " )
    public void testReverseWords01() {
    	// With empty input the expected result is an empty string, not a lone space.
    	String result = FunWithLoops.reverseWords("");
    	Assert.assertEquals("", result);
    }
    
    @Test()
    @SpecCheckTest( order=41, nPoints=1, msg="Test for strings only containing one word: For reverseWords(\"Hello\")," +
    		" result should be \"Hello\". " )
    public void testReverseWords02() {
    	// A single word has nothing to trade places with, so it comes back unchanged.
    	String result = FunWithLoops.reverseWords("Hello");
    	Assert.assertEquals("Hello", result);
    }
    
    @Test()
    @SpecCheckTest( order=42, nPoints=2, msg="Test for strings only containing a series of unique words: For reverseWords(\"Hasta la vista, baby!\")," +
    		" result should be \"baby! vista, la Hasta\". " )
    public void testReverseWords03() {
    	String str = "Hasta la vista, baby!";
    	String expected = "baby! vista, la Hasta";
    	// Only whitespace separates words, so punctuation stays attached: "vista," and "baby!"
    	// move as whole tokens.
    	Assert.assertEquals(expected, FunWithLoops.reverseWords(str));
    }
    
    @Test()
    @SpecCheckTest( order=43, nPoints=1, msg="Test for strings containing extra white space: For reverseWords(\"Hasta      la       vista, baby!\")," +
    		" result should be \"baby! vista, la Hasta\". " )
    public void testReverseWords03a() {
    	String str = "Hasta      la       vista, baby!";
    	String expected = "baby! vista, la Hasta";
    	// Several spaces between words act as one separator. The expected output has single
    	// spaces, so empty tokens left by splitting must not appear in the result.
    	Assert.assertEquals(expected, FunWithLoops.reverseWords(str));
    }
    
    @Test()
    @SpecCheckTest( order=44, nPoints=1, msg="Test for strings only containing a series of words(may be repeated): For reverseWords(\"You are a very very smart student!\")," +
    		" result should be \"student! smart very very a are You\". " )
    public void testReverseWords04() {
    	String str = "You are a very very smart student!";
    	// The repeated words "very very" remain two separate tokens, and both are kept after the
    	// order is reversed.
    	String expected = "student! smart very very a are You";
    	Assert.assertEquals(expected, FunWithLoops.reverseWords(str));
    }
    
    @Test()
    @SpecCheckTest( order=50, nPoints=1, msg="Test for empty string: For isArithmetic(\"\"), result should be true. " )
    public void testIsArithmetic01() throws Exception {
    	String str = "";
    	// An empty string is expected to count as arithmetic: it has no numbers, so there are no
    	// differences to disagree.
    	Assert.assertEquals(true, FunWithLoops.isArithmetic(str));
    }
    
    @Test()
    @SpecCheckTest( order=51, nPoints=1, msg="Test for a string containing one number: For isArithmetic(\"12\"), result should be true. " )
    public void testIsArithmetic02() throws Exception {
    	String str = "12";
    	// A single number has no difference at all, so the result is true.
    	Assert.assertEquals(true, FunWithLoops.isArithmetic(str));
    }
    
    @Test()
    @SpecCheckTest( order=52, nPoints=1, msg="Test for a string containing two numbers: For isArithmetic(\"12,13\"), result should be true. " )
    public void testIsArithmetic03() throws Exception {
    	String str = "12,13";
    	// Two numbers give exactly one difference, which cannot disagree with anything, so the
    	// result is true.
    	Assert.assertEquals(true, FunWithLoops.isArithmetic(str));
    }
    
    @Test()
    @SpecCheckTest( order=53, nPoints=1, msg="Test for a non-arithmetic sequence: For isArithmetic(\"2,3,5,7\"), result should be false. " )
    public void testIsArithmetic04() throws Exception {
    	String str = "2,3,5,7";
    	// The differences are 1, 2 and 2, which are not all equal.
    	Assert.assertEquals(false, FunWithLoops.isArithmetic(str));
    }
    
    @Test()
    @SpecCheckTest( order=54, nPoints=1, msg="Test for a non-arithmetic sequence: For isArithmetic(\"1,3,5,7,12\"), result should be false. " )
    public void testIsArithmetic04a() throws Exception {
    	String str = "1,3,5,7,12";
    	// The differences are 2, 2 and 2 until the last one, which is 5. The check must therefore
    	// run to the end of the list rather than stop after the first pairs.
    	Assert.assertEquals(false, FunWithLoops.isArithmetic(str));
    }
    @Test()
    @SpecCheckTest( order=55, nPoints=1, msg="Test for an invalid string: For isArithmetic(\"5,7,a\"), result should be false. " )
    public void testIsArithmetic05() throws Exception {
    	String str = "5,7,a";
    	// The first difference, 2, is fine. The non-numeric "a" must then give false rather than
    	// let an exception such as NumberFormatException escape the method.
    	Assert.assertEquals(false, FunWithLoops.isArithmetic(str));
    }
    
    @Test()
    @SpecCheckTest( order=56, nPoints=1, msg="Test an arithmetic sequence from 1000000 to  1000000000 in increments of 500000. " )
    public void testIsArithmetic06() throws Exception {
    	int num = 1000000;
    	int increment = 500000;
    	// The list starts with 1000000, and the loop then appends 200 further values, each 500000
    	// larger. That makes 201 numbers ending at 101000000; every value fits well inside the int
    	// range.
    	String s = "" + num;
    	num += increment;
    	for (int i = 0; i < 200; i++) {
    		s += "," + num;
    		num += increment;
    	}
    	Assert.assertEquals(true, FunWithLoops.isArithmetic(s));
    }
    
    @Test()
    @SpecCheckTest( order=57, nPoints=1, msg="Test for an arithmetic sequence:" +
    		"For isArithmetic(\"-2,5,12,19,26\"), result should be true. " )
    public void testIsArithmetic07() throws Exception {
    	// A negative first term with a constant difference of 7: -2 to 5, 5 to 12, and so on.
    	boolean result = FunWithLoops.isArithmetic("-2,5,12,19,26");
    	Assert.assertEquals(true, result);
    }
    
    @Test()
    @SpecCheckTest( order=60, nPoints=1, msg="Test for a string with lenghth of 1: For longestRun(\"a\")," +
    		" result should be 1. " )
    public void testLongestRun02() throws Exception {
    	String str = "a";
    	// A one-character string is a single run of length 1.
    	Assert.assertEquals(1, FunWithLoops.longestRun(str));
    }
    
    @Test()
    @SpecCheckTest( order=61, nPoints=1, msg="Test for a string with unique characters: For longestRun(\"abcdefg\")," +
    		" result should be 1. " )
    public void testLongestRun03() throws Exception {
    	String str = "abcdefg";
    	// No two neighbours match, so every run has length 1.
    	Assert.assertEquals(1, FunWithLoops.longestRun(str));
    }
    
    @Test()
    @SpecCheckTest( order=62, nPoints=1, msg="Test for a string with longest consecutive, repeated characters at beginning position: For longestRun(\"aaaaabbcdeee\")," +
    		" result should be 5. " )
    public void testLongestRun04() throws Exception {
    	String str = "aaaaabbcdeee";
    	// The runs are aaaaa (5), bb (2), c, d and eee (3); the first run is the longest.
    	Assert.assertEquals(5, FunWithLoops.longestRun(str));
    }
    
    @Test()
    @SpecCheckTest( order=63, nPoints=1, msg="Test for a string with longest consecutive, repeated characters at middle position: For longestRun(\"bbaaaaacdeee\")," +
    		" result should be 5. " )
    public void testLongestRun05() throws Exception {
    	String str = "bbaaaaacdeee";
    	// The five a's sit between the shorter runs bb and eee.
    	Assert.assertEquals(5, FunWithLoops.longestRun(str));
    }
    
    @Test()
    @SpecCheckTest( order=64, nPoints=1, msg="Test for a string with longest consecutive, repeated characters at end position: For longestRun(\"bbcdeeeaaaaa\")," +
    		" result should be 5. " )
    public void testLongestRun06() throws Exception {
    	String str = "bbcdeeeaaaaa";
    	// The longest run ends the string, so the final run must be compared after the loop
    	// reaches the last character.
    	Assert.assertEquals(5, FunWithLoops.longestRun(str));
    }
    
    @Test()
    @SpecCheckTest( order=65, nPoints=1, msg="Test for a string with longest run character appearing in multiple places: For longestRun(\"baaanaannnnaa\")," +
    		" result should be 4. " )
    public void testLongestRun07() throws Exception {
    	String str = "baaanaannnnaa";
    	// The runs are b 1, aaa 3, n 1, aa 2, nnnn 4 and aa 2. The answer is 4 from the n's, even
    	// though 'a' occurs more often overall, because the count restarts at each change of
    	// character.
    	Assert.assertEquals(4, FunWithLoops.longestRun(str));
    }
    
    /**
     * Test the actual triangleword() runs.
     */
    @Test
	@SpecCheckTest( order=70, nPoints=2, msg="Testing triangleWord with string \"banana\". " )
	public void testTriangleWord1() throws Exception {		
		// Delegates to testTriangleWord, which compares printed output rather than a return value.
		testTriangleWord("banana");
   }

    @Test
	@SpecCheckTest( order=71, nPoints=2, msg="Testing triangleWord with string \"foo\". " )
	public void testTriangleWord2() throws Exception {		
		testTriangleWord("foo");
   }
	
    @Test
	@SpecCheckTest( order=72, nPoints=2, msg="Testing triangleWord with string \"a\". " )
	public void testTriangleWord3() throws Exception {		
		// A one-letter word gives a single line, "a", with no padding.
		testTriangleWord("a");
   }    
    
   
    /* For interleaveWithRuns tests, compare return values for both with
     * assertEquals.
     */
    @Test()
    @SpecCheckTest( order=80, nPoints=1, msg="Test for two empty strings: Testing interleaveWithRuns(\"\", \"\") should return \"\". "  )
    public void testInterleaved01() throws Exception {
    	// Two empty inputs give an empty string.
    	String result = FunWithLoops.interleaveWithRuns("", "");
    	Assert.assertEquals("", result);
    } 
    
    @Test()
    @SpecCheckTest( order=81, nPoints=1, msg="Test for two strings and one of them is an empty string: Testing interleaveWithRuns(\"abc\", \"\") should return \"abc\". " )
    public void testInterleaved02() throws Exception {
    	String str1 = "abc";
    	String str2 = "";
    	// When one input is empty, the other is returned whole.
    	Assert.assertEquals(str1, FunWithLoops.interleaveWithRuns(str1, str2));
    }
    
    @Test()
    @SpecCheckTest( order=82, nPoints=1, msg="Test for two strings and they have same length: Testing interleaveWithRuns(\"abc\", \"xyz\") should return \"axbycz\". " )
    public void testInterleaved03() throws Exception {
    	String str1 = "abc";
    	String str2 = "xyz";
    	// With equal lengths and no runs, the characters alternate one by one, starting with the
    	// first string.
    	Assert.assertEquals("axbycz", FunWithLoops.interleaveWithRuns(str1, str2));
    }
    
    @Test()
    @SpecCheckTest( order=83, nPoints=1, msg="Test for two strings and they have different length: Testing interleaveWithRuns(\"abcde\", \"xyz\") should return \"axbyczde\". " )
    public void testInterleaved04() throws Exception {
    	String str1 = "abcde";
    	String str2 = "xyz";
    	// Once "xyz" is used up, the remaining "de" of the first string is appended in order.
    	Assert.assertEquals("axbyczde", FunWithLoops.interleaveWithRuns(str1, str2));
    }
    
    @Test()
    @SpecCheckTest( order=84, nPoints=2, msg="Test for two strings and they have different length and each of them has runs: Testing interleaveWithRuns(\"abbcde\", \"xxxyzzzz\") should return \"axxxbbyczzzzde\". " )
    public void testInterleaved05() throws Exception {
    	String str1 = "abbcde";
    	String str2 = "xxxyzzzz";
    	// Runs move as units: a, xxx, bb, y, c, zzzz, then the leftover d and e, giving
    	// "axxxbbyczzzzde".
    	Assert.assertEquals("axxxbbyczzzzde", FunWithLoops.interleaveWithRuns(str1, str2));
    } 

    
    // //////////////////////////////////////////////////////////////////
    // /  Below here are private methods used for testing your code.  //
    // //////////////////////////////////////////////////////////////////

	private void setSysout() throws Exception
	{
		// Both buffers are created fresh on every call, so output from an earlier triangleWord
		// test never carries over.
		baosTheirs = new ByteArrayOutputStream();
		outTheirs = new PrintStream(baosTheirs);
		baosOurs = new ByteArrayOutputStream();
		outOurs = new PrintStream(baosOurs);
		sysoutSaved = System.out;
		// Only the student side is redirected. The expected side is written to outOurs explicitly,
		// so the two outputs end up in separate buffers.
		System.setOut(outTheirs);
	}
	
	private void restoreSysout() throws Exception
	{
		// Must follow every setSysout call. testTriangleWord ensures this with a finally block,
		// even when an assertion fails.
		System.setOut(sysoutSaved);
	}
	
	/**
	 * Produces our expected triangleWord output with triangleWordHelper, then verifies
	 * that the student's output is exactly the same as the expected output.
	 *
	 * @param text The String to be tested for a triangleWord.
	 */
	private void testTriangleWord( String text ) throws Exception
	{	
		
		// Everything that might throw sits inside this try, so System.out is put back in the
		// finally block whatever happens.
		try {
			setSysout(); 																	// Redirect all system out to strings
			FunWithLoops.triangleWord( text );												// Run triangleWord, saving all output to baosTheirs
			triangleWordHelper( text, outOurs );												// Run triangleWordHelper, which sends all output to baosOurs
			
			// Get our complete output from triangleWordHelper into a List of Strings
			Scanner scan = new Scanner( new ByteArrayInputStream( baosOurs.toByteArray() ) );
			// Scanner.nextLine accepts \n, \r\n and other line terminators and drops them. Output
			// from println on any platform therefore gives the same list of lines.
			ArrayList<String> ours = new ArrayList<String>();
			while (scan.hasNextLine()) {
				ours.add( scan.nextLine() );
			}
			scan.close();
			
			scan = new Scanner( new ByteArrayInputStream( baosTheirs.toByteArray() ) );		// Get student's output into List too
			ArrayList<String> theirs = new ArrayList<String>();
			while (scan.hasNextLine()) {
				theirs.add( scan.nextLine() );
			}
			scan.close();
			
			// Eliminate any blank trailing lines from theirs because we do not care if
			// they print a final newline.
			for (int i = theirs.size() - 1; i >= 0; i--) {
				// Walks backwards, so removing index i does not shift lines still to be visited.
				// Because trim is used, trailing lines made only of spaces are dropped too. Only
				// the student side is trimmed; the helper prints no blank lines for a non-empty
				// word.
				String t = theirs.get( i );
				if (t.trim().length() != 0) break;  // found the last non-blank line 
				theirs.remove( i );
			}
			
			// Compare the first overlap.  Assert failure if a line differs.
			int linesToCheck = Math.min( ours.size(), theirs.size() );
			// Rows are compared in order within the shared prefix, so the first differing row is
			// reported before any difference in line count.
			for (int i = 0; i < linesToCheck; i++) {
				String ourString = ours.get( i );
				String theirString = theirs.get( i );
				assertSameLine( i, ourString, theirString, text );
			}
			
			// With more lines than expected, the message quotes the first extra line, at index
			// ours.size(), which exists because theirs is longer.
			if (ours.size() < theirs.size()) {
				String msg = "Testing triangleWord(" + text + "), Output has " + theirs.size() + " lines, expected " + ours.size() + ". " +
						"First extra line is \"" + theirs.get( ours.size() ) + "\".";
				Assert.fail( msg );
			}
			else if (ours.size() > theirs.size()) {
				// With fewer lines than expected, the message quotes the first expected line that
				// is missing.
				String msg = "Testing triangleWord(" + text + "), Output has only " + theirs.size() + " lines, " +
						"first missing line is \"" + ours.get( theirs.size() ) + "\".";
				Assert.fail( msg );
			}
			
		}
		finally {
			// Runs whether triangleWord and the comparisons succeed, fail an assertion or throw,
			// so later tests print to the real console again.
			restoreSysout();
		}
	}
	
	
	// For a given row, a call to this method will validate the output at that row between ours and theirs.
	// The correctness of the row is checked for whitespace and order.
	private void assertSameLine( int line, String ourString, String theirString,
		    String text ) {
		// The comparison is exact, so any difference in leading spaces, trailing spaces or letters
		// fails. The row number in the message counts from zero.
		if (!ourString.equals( theirString )) {
			String msg = "Testing triangleWord(" + text + "), Output first differs at row " + line + ". Expected \"" + ourString + "\" but found \"" + theirString + "\".";
			Assert.fail( msg );
		}
	}
	
	/**
	 * Prints text as a triangleWord.  This will be used alongside
	 * triangleWord to produce the expected text.
	 * 
	 * @param s the word to print
	 * @param out the stream to print to
	 */
	private static void triangleWordHelper(String s, PrintStream out) {
		// Prints one row per character, so an empty string prints nothing. Row r prints
		// s.length()-r-1 spaces followed by the last r+1 characters, so every line is s.length()
		// wide and the whole word is the last line. For "foo" the rows are "  o", " oo" and "foo".
		for (int row = 0; row < s.length() ; row++) {
			int spaces = s.length() - row - 1;
			for (int col = 0; col < spaces; col++) {
				out.print(" ");				
			}
			// substring(spaces) takes the characters from index spaces to the end, so the padding
			// and the suffix together are always s.length() long.
			out.println(s.substring(spaces));
		}		
	}	
   
    
    
    /**
     * Describes how the actual modifiers differ from the expected ones.
     * @param expected expected modifiers as detailed
     *        in the Modifier class
     * @param actual modifiers of the submitted
     *        method, as detailed in the Modifier class
     * @return an error message string to be displayed
     * upon test assertion failure or empty if 
     * modifiers are correct.
     */
    public static String getModifierDiff( int expected, int actual ) {
		// Stays empty when every checked flag matches; otherwise it gains one sentence per
		// differing flag.
		String msg= ""; 

    	// "not " is inserted when the actual modifiers carry the flag and the expected ones lack
    	// it. For example, expected PUBLIC|STATIC against actual PUBLIC|STATIC|FINAL adds only "It
    	// should not be final. ".
    	if ( Modifier.isStatic(expected) != Modifier.isStatic(actual) )
    		msg += "It should " + (Modifier.isStatic(actual) ? "not " : "") + "be static. ";
    	if ( Modifier.isPublic(expected) != Modifier.isPublic(actual) )
    		msg += "It should " + (Modifier.isPublic(actual) ? "not " : "") + "be public. ";
    	if ( Modifier.isProtected(expected) != Modifier.isProtected(actual) )
    		msg += "It should " + (Modifier.isProtected(actual) ? "not " : "") + "be protected. ";
    	if ( Modifier.isPrivate(expected) != Modifier.isPrivate(actual) )
    		msg += "It should " + (Modifier.isPrivate(actual) ? "not " : "") + "be private. ";
    	if ( Modifier.isFinal(expected) != Modifier.isFinal(actual) )
    		msg += "It should " + (Modifier.isFinal(actual) ? "not " : "") + "be final. ";
    	// Abstract is compared only when the interface flags agree. Interface types also report
    	// the abstract bit, so a class/interface mismatch yields one sentence instead of two.
    	if ( Modifier.isInterface(expected) != Modifier.isInterface(actual) )
    		msg += "It should " + (Modifier.isInterface(actual) ? "not " : "") + "be interface. ";
    	else
    	if ( Modifier.isAbstract(expected) != Modifier.isAbstract(actual) )
    		msg += "It should " + (Modifier.isAbstract(actual) ? "not " : "") + "be abstract. ";

    	// Only these seven flags are described. Others, such as synchronized, add no text, so a
    	// caller's strict equality test can fail while this detail string is empty.
    	return msg;
    }
    
    /**
     * Return the list of classes in a given class array
     * joined by ", ".
     * @param types an array of classes
     * @return string representation of the list of
     * classes joined by ", "
     */
    private static String getTypesList( Class<?>[] types ) {
		// For example, {String.class, int.class} gives "java.lang.String.class, int.class", and an
		// empty array gives "". Callers strip the ".class" suffixes before showing the list.
		String list= "";

		if ( types.length > 0 ) {
			// The first element has no leading separator and every later one gets ", " before it,
			// so the list never ends in a comma.
			list+= types[0].getCanonicalName()+".class";
			for( int i= 1; i < types.length; ++i )
				list+= ", "+types[i].getCanonicalName()+".class";
		}
		
		return list;
	}
    
    /**
	 * Test that the class under test exists.
	 */
    @SpecCheckTest( order=0, nPoints=1, msg="MISSING CLASS" )
    @Test
    public void testForClasses() throws Exception {
		// Only confirms that the class can be loaded by name; the other tests report their own
		// failures if it is missing.
		try {
		    Class.forName(
		         "mini2.FunWithLoops");
		}
		catch ( ClassNotFoundException e ) {
		    // ClassNotFoundException is checked; turning it into Assert.fail gives a readable
		    // assertion message instead of an error.
		    Assert.fail( "A class by the name of mini2.FunWithLoops could not be found. Check case, spelling, and that you created your class in the right package." );
		}
	}
	
	@SpecCheckTest( order=10, nPoints=2, msg="Class does not conform to specification. " )
	@Test
	public void testMini2FunWithLoops() throws Exception {
		Class<?> cls;
		try {
		    // If the class is missing, Assert.fail in the catch ends the test, so the later
		    // Class.forName calls are not reached.
		    cls = Class.forName("mini2.FunWithLoops");
		    // The class must be exactly public, with no final, abstract or other flags.
		    Assert.assertTrue( "The modifiers for class mini2.FunWithLoops are not correct."+ " "+ 
		        getModifierDiff(Modifier.PUBLIC,cls.getModifiers()), 
		        Modifier.PUBLIC == cls.getModifiers() );
		}
		catch ( ClassNotFoundException e ) {
		    Assert.fail( "A class by the name of mini2.FunWithLoops could not be found. Check case, spelling, and that you created your class in the right package." );
		}
	
		
		
		// Collects every field declared in this class, whatever its access. getDeclaredFields
		// leaves out inherited fields.
		LinkedList<Field> fields= new LinkedList<Field>();
		for (Field f : 
		      Class.forName("mini2.FunWithLoops").getDeclaredFields())
		    fields.add(f);
	
		
		
		for( 	java.util.Iterator<Field> iter= fields.iterator();
			iter.hasNext(); ) {
		
			Field actual = iter.next();
			
			
		    // Static and instance fields face the same rule, private or protected; the static flag
		    // only selects the message. Public and package-private fields both fail.
		    if (Modifier.isStatic(actual.getModifiers()))
			Assert.assertTrue( 
			    String.format("Field mini2.FunWithLoops.%1$s is not in the specification. Any static fields you add should be private.", actual.getName()), 
			    Modifier.isPrivate(actual.getModifiers()) 
			    || Modifier.isProtected(actual.getModifiers()) );
		    
		    else
		    	Assert.assertTrue( 
	       			     "Instance variables must be private "
	       			     +"(or possibly protected). " 
	       			     +"mini2.FunWithLoops."+actual.getName()+" is not. The only public "
	       			     +"variables should be specified constants, which must be "
	       			     +"static and final.",
	    			    Modifier.isPrivate(actual.getModifiers()) ||
	    			    Modifier.isProtected(actual.getModifiers()));
	    		}
		
	
		
		// Both are reassigned for each required method checked below.
		List<Class<?>> exceptions= null;
		List<Class<?>> outlawedExceptions = null;
	
		
		LinkedList<Constructor<?>> ctors= new LinkedList<Constructor<?>>();
		for (Constructor<?> c : 
		      Class.forName("mini2.FunWithLoops").getDeclaredConstructors())
		    ctors.add(c);
	
	
		for( 		java.util.Iterator<Constructor<?>> iter= ctors.iterator();
					iter.hasNext(); ) {
		
			Constructor<?> actual = iter.next();
			
		
		    // Only public constructors with parameters fail. A public no-argument constructor
		    // passes, including the one the compiler supplies when none is written, and so does
		    // any non-public constructor.
		    if (Modifier.isPublic(actual.getModifiers()) && (actual.getParameterTypes().length != 0)) {
		    	Assert.fail( String.format( "Constructor %1$s(%2$s) is not in the specification. " 
		    		+"Any constructors you add should be private (or possibly protected).", actual.getName(), getTypesList(actual.getParameterTypes()).replaceAll(".class", "")) );
		    }
		    
		}		    			
	
		
		// Each lookup below names the exact parameter types. A failed lookup ends the test through
		// Assert.fail, so method is non-null whenever the checks after it run.
		Method method = null;
	
		
		try {
		    // getDeclaredMethod matches the name and the exact parameter types, so an overload
		    // taking Object instead of String does not satisfy it.
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("removeMultipleLetters", String.class);
		}
		catch (NoSuchMethodException e) {
	    Assert.fail("You need a removeMultipleLetters method in class mini2.FunWithLoops taking 1 argument, having type java.lang.String.");
		}
	
	
		// The return type is compared by Class identity, so it must be exactly java.lang.String.
		Assert.assertEquals("Your method removeMultipleLetters(java.lang.String) in class mini2.FunWithLoops has the wrong return type.", 
				java.lang.String.class, method.getReturnType());
				
		// The method must be exactly public static. An extra flag such as final fails the
		// equality.
		Assert.assertTrue( "The modifiers for method removeMultipleLetters(java.lang.String) in class mini2.FunWithLoops are not correct."+ " "+ 
       getModifierDiff(Modifier.PUBLIC | Modifier.STATIC,method.getModifiers()), 
       (Modifier.PUBLIC | Modifier.STATIC) == method.getModifiers() );
						
		// Reads the declared throws clause. The outlawed list is empty, so no declared exception
		// type fails the loop below; the same holds for each method checked in this test.
		exceptions = Arrays.asList(method.getExceptionTypes());
		outlawedExceptions = Arrays.asList(new Class[0]);
	
		for (Class<?> exn : exceptions) {
			Assert.assertFalse( "The specification requires method removeMultipleLetters(java.lang.String) in class mini2.FunWithLoops to handle and not throw " + exn.getName() + ".", outlawedExceptions.contains(exn));
		}
		
		
	
		
		try {
		    // Integer.TYPE is the Class object for primitive int, so a parameter of type Integer
		    // does not match.
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("findStoppingTime", Integer.TYPE);
		}
		catch (NoSuchMethodException e) {
	    Assert.fail("You need a findStoppingTime method in class mini2.FunWithLoops taking 1 argument, having type int.");
		}
	
	
		// The return type must be primitive int, not Integer.
		Assert.assertEquals("Your method findStoppingTime(int) in class mini2.FunWithLoops has the wrong return type.", 
				Integer.TYPE, method.getReturnType());
				
		Assert.assertTrue( "The modifiers for method findStoppingTime(int) in class mini2.FunWithLoops are not correct."+ " "+ 
       getModifierDiff(Modifier.PUBLIC | Modifier.STATIC,method.getModifiers()), 
       (Modifier.PUBLIC | Modifier.STATIC) == method.getModifiers() );
						
		exceptions = Arrays.asList(method.getExceptionTypes());
		outlawedExceptions = Arrays.asList(new Class[0]);
	
		for (Class<?> exn : exceptions) {
			Assert.assertFalse( "The specification requires method findStoppingTime(int) in class mini2.FunWithLoops to handle and not throw " + exn.getName() + ".", outlawedExceptions.contains(exn));
		}
		
		
	
		
		try {
		    // Checked with the same steps: exact parameter types, return type, then strict public
		    // static modifiers.
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("reverseWords", String.class);
		}
		catch (NoSuchMethodException e) {
	    Assert.fail("You need a reverseWords method in class mini2.FunWithLoops taking 1 argument, having type java.lang.String.");
		}
	
	
		Assert.assertEquals("Your method reverseWords(java.lang.String) in class mini2.FunWithLoops has the wrong return type.", 
				java.lang.String.class, method.getReturnType());
				
		Assert.assertTrue( "The modifiers for method reverseWords(java.lang.String) in class mini2.FunWithLoops are not correct."+ " "+ 
       getModifierDiff(Modifier.PUBLIC | Modifier.STATIC,method.getModifiers()), 
       (Modifier.PUBLIC | Modifier.STATIC) == method.getModifiers() );
						
		exceptions = Arrays.asList(method.getExceptionTypes());
		outlawedExceptions = Arrays.asList(new Class[0]);
	
		for (Class<?> exn : exceptions) {
			Assert.assertFalse( "The specification requires method reverseWords(java.lang.String) in class mini2.FunWithLoops to handle and not throw " + exn.getName() + ".", outlawedExceptions.contains(exn));
		}
		
		
	
		
		try {
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("isArithmetic", String.class);
		}
		catch (NoSuchMethodException e) {
	    Assert.fail("You need a isArithmetic method in class mini2.FunWithLoops taking 1 argument, having type java.lang.String.");
		}
	
	
		// Boolean.TYPE is primitive boolean, so declaring the wrapper Boolean fails this
		// assertion.
		Assert.assertEquals("Your method isArithmetic(java.lang.String) in class mini2.FunWithLoops has the wrong return type.", 
				Boolean.TYPE, method.getReturnType());
				
		Assert.assertTrue( "The modifiers for method isArithmetic(java.lang.String) in class mini2.FunWithLoops are not correct."+ " "+ 
       getModifierDiff(Modifier.PUBLIC | Modifier.STATIC,method.getModifiers()), 
       (Modifier.PUBLIC | Modifier.STATIC) == method.getModifiers() );
						
		exceptions = Arrays.asList(method.getExceptionTypes());
		outlawedExceptions = Arrays.asList(new Class[0]);
	
		for (Class<?> exn : exceptions) {
			Assert.assertFalse( "The specification requires method isArithmetic(java.lang.String) in class mini2.FunWithLoops to handle and not throw " + exn.getName() + ".", outlawedExceptions.contains(exn));
		}
		
		
	
		
		try {
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("longestRun", String.class);
		}
		catch (NoSuchMethodException e) {
	    Assert.fail("You need a longestRun method in class mini2.FunWithLoops taking 1 argument, having type java.lang.String.");
		}
	
	
		// Like findStoppingTime, longestRun must return primitive int.
		Assert.assertEquals("Your method longestRun(java.lang.String) in class mini2.FunWithLoops has the wrong return type.", 
				Integer.TYPE, method.getReturnType());
				
		Assert.assertTrue( "The modifiers for method longestRun(java.lang.String) in class mini2.FunWithLoops are not correct."+ " "+ 
       getModifierDiff(Modifier.PUBLIC | Modifier.STATIC,method.getModifiers()), 
       (Modifier.PUBLIC | Modifier.STATIC) == method.getModifiers() );
						
		exceptions = Arrays.asList(method.getExceptionTypes());
		outlawedExceptions = Arrays.asList(new Class[0]);
	
		for (Class<?> exn : exceptions) {
			Assert.assertFalse( "The specification requires method longestRun(java.lang.String) in class mini2.FunWithLoops to handle and not throw " + exn.getName() + ".", outlawedExceptions.contains(exn));
		}
		
		
	
		
		try {
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("triangleWord", String.class);
		}
		catch (NoSuchMethodException e) {
	    Assert.fail("You need a triangleWord method in class mini2.FunWithLoops taking 1 argument, having type java.lang.String.");
		}
	
	
		// Void.TYPE is the Class object for void, so triangleWord must print its result rather
		// than return it.
		Assert.assertEquals("Your method triangleWord(java.lang.String) in class mini2.FunWithLoops has the wrong return type.", 
				Void.TYPE, method.getReturnType());
				
		Assert.assertTrue( "The modifiers for method triangleWord(java.lang.String) in class mini2.FunWithLoops are not correct."+ " "+ 
       getModifierDiff(Modifier.PUBLIC | Modifier.STATIC,method.getModifiers()), 
       (Modifier.PUBLIC | Modifier.STATIC) == method.getModifiers() );
						
		exceptions = Arrays.asList(method.getExceptionTypes());
		outlawedExceptions = Arrays.asList(new Class[0]);
	
		for (Class<?> exn : exceptions) {
			Assert.assertFalse( "The specification requires method triangleWord(java.lang.String) in class mini2.FunWithLoops to handle and not throw " + exn.getName() + ".", outlawedExceptions.contains(exn));
		}
		
		
	
		
		try {
		    // Requires two String parameters; the order of types in the call is part of the match.
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("interleaveWithRuns", String.class, String.class);
		}
		catch (NoSuchMethodException e) {
	    Assert.fail("You need a interleaveWithRuns method in class mini2.FunWithLoops taking 2 arguments, having types java.lang.String, java.lang.String.");
		}
	
	
		Assert.assertEquals("Your method interleaveWithRuns(java.lang.String, java.lang.String) in class mini2.FunWithLoops has the wrong return type.", 
				java.lang.String.class, method.getReturnType());
				
		Assert.assertTrue( "The modifiers for method interleaveWithRuns(java.lang.String, java.lang.String) in class mini2.FunWithLoops are not correct."+ " "+ 
       getModifierDiff(Modifier.PUBLIC | Modifier.STATIC,method.getModifiers()), 
       (Modifier.PUBLIC | Modifier.STATIC) == method.getModifiers() );
						
		exceptions = Arrays.asList(method.getExceptionTypes());
		outlawedExceptions = Arrays.asList(new Class[0]);
	
		for (Class<?> exn : exceptions) {
			Assert.assertFalse( "The specification requires method interleaveWithRuns(java.lang.String, java.lang.String) in class mini2.FunWithLoops to handle and not throw " + exn.getName() + ".", outlawedExceptions.contains(exn));
		}
		
		
	    // Starts from every declared method, then removes the seven checked above; whatever
	    // remains must not be public.
	    LinkedList<Method> methods= new LinkedList<Method>();
	    for (Method m :  
	    		Class.forName("mini2.FunWithLoops").getDeclaredMethods())
	    	methods.add(m);
	    
	    try {
		    // Method.equals compares the declaring class, name, parameter types and return type,
		    // so the object fetched again removes its match from the list. The catch is empty
		    // because a missing method has already failed the test above.
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("removeMultipleLetters", String.class);
	    	methods.remove(method);
	    }
	    catch (NoSuchMethodException e) {
	    }
		
	    try {
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("findStoppingTime", Integer.TYPE);
	    	methods.remove(method);
	    }
	    catch (NoSuchMethodException e) {
	    }
		
	    try {
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("reverseWords", String.class);
	    	methods.remove(method);
	    }
	    catch (NoSuchMethodException e) {
	    }
		
	    try {
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("isArithmetic", String.class);
	    	methods.remove(method);
	    }
	    catch (NoSuchMethodException e) {
	    }
		
	    try {
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("longestRun", String.class);
	    	methods.remove(method);
	    }
	    catch (NoSuchMethodException e) {
	    }
		
	    try {
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("triangleWord", String.class);
	    	methods.remove(method);
	    }
	    catch (NoSuchMethodException e) {
	    }
		
	    try {
		    method = Class.forName("mini2.FunWithLoops").getDeclaredMethod("interleaveWithRuns", String.class, String.class);
	    	methods.remove(method);
	    }
	    catch (NoSuchMethodException e) {
	    }
		
	    // Bridge methods are produced by the compiler and are skipped. Any method named main
	    // passes, whatever its signature or access. Everything else left must be private or
	    // protected, so package-private helper methods fail.
	    for( java.util.Iterator<Method> iter= methods.iterator();
	    	 iter.hasNext(); ) {
	    	Method m= iter.next();
	    	// Any method not in the specification must be private or protected.
	    	if ( !m.isBridge() && !Modifier.isPrivate(m.getModifiers()) &&
	    		 !Modifier.isProtected(m.getModifiers()) ) {
	    		// if it's "main" permit that
	    		if ( !m.getName().equals("main") ) {
		    		// The parameter list comes from getTypesList with the ".class" suffixes
		    		// removed, so the message shows plain type names.
		    		Assert.fail( String.format( "Method mini2.FunWithLoops.%1$s(%2$s) is not in the specification. Any methods you add should be private (or possibly protected).", m.getName(), getTypesList(m.getParameterTypes()).replaceAll(".class", "") ) );
	    		}
	    	}
	    }
	}
}

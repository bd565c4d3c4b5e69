/*
 * Exercises the grading tool the ways its users meet it: console output of SpecChecker.main is
 * captured, SpecChecker is regraded against a FunWithLoops with its split pattern altered, a small
 * Checker's report is compared in full, and SpecChecker runs as a plain JUnit class. The dialog
 * tests open a dialog through testAndZip, then call closeDialog to poll for it, read its text and
 * dispose it. Zip files are created and deleted in the working directory.
 */
package mini2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

import speccheck.SpecCheck;
import speccheck.SpecCheckTest;

/**
 * Runs the specification checker as its users do: graded to the console, as a submission with
 * its dialog and zip file, and as a plain JUnit 4 test class.
 */
public class SpecCheckerTest {

    /**
     * A small checker, declared against its order, with a test that has no annotation.
     */
    public static class Checker {
        /**
         * Order 2 but declared first, so sorting must move it below second; its line joins msg
         * "Second. " to JUnit's own "expected:<4> but was:<5>".
         */
        @Test
        @SpecCheckTest( order=2, nPoints=3, msg="Second. " )
        public void first() {
            Assert.assertEquals( 4, 5 );
        }

        @Test
        @SpecCheckTest( order=1, nPoints=2, msg="First. " )
        public void second() {
        }

        /**
         * With no annotation, specOf returns null, so it scores 0/0, sorts first under
         * Integer.MIN_VALUE and adds nothing to possible.
         */
        @Test
        public void unannotated() {
            Assert.fail( "boom" );
        }
    }

    /**
     * Loads the classes of mini2 afresh, with a FunWithLoops whose reverseWords splits at single
     * spaces only, as a submission might.
     */
    private static class SingleSpaceSplit extends ClassLoader {
        SingleSpaceSplit() {
            // The parent loader serves every class outside mini2 and supplies the class file
            // bytes.
            super( SpecCheckerTest.class.getClassLoader() );
        }

        @Override
        protected synchronized Class<?> loadClass( String name, boolean resolve ) throws ClassNotFoundException {
            // Sharing the parent's speccheck classes keeps SpecCheckTest the same class grade asks
            // for, so getAnnotation still finds the annotations.
            if (!name.startsWith( "mini2." ))
                return super.loadClass( name, resolve );
            // Defining one name twice in a loader throws LinkageError, so a class already defined
            // here is returned instead.
            Class<?> loaded = findLoadedClass( name );
            if (loaded != null)
                return loaded;
            try (InputStream in = getParent().getResourceAsStream( name.replace( '.', '/' ) + ".class" )) {
                // ISO-8859-1 maps each byte to one char and back, so every byte outside the
                // replaced text survives unchanged.
                byte[] bytes = in.readAllBytes();
                // The regex \s+ becomes [ ], of the same length, in the class file's constants.
                if (name.equals( "mini2.FunWithLoops" ))
                    bytes = new String( bytes, StandardCharsets.ISO_8859_1 ).replace( "\\s+", "[ ]" )
                        .getBytes( StandardCharsets.ISO_8859_1 );
                // Defined here, mini2.SpecChecker resolves FunWithLoops through this loader and so
                // calls the altered copy.
                return defineClass( name, bytes, 0, bytes.length );
            }
            catch ( IOException e ) {
                throw new ClassNotFoundException( name, e );
            }
        }
    }

    @Test
    public void consoleGradingPassesEveryTest() {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Autoflush is on so each println reaches the buffer before it is read.
        System.setOut( new PrintStream( out, true ) );
        try {
            SpecChecker.main( new String[] { "grade" } );
        }
        finally {
            // Restored in finally so later tests print to the console even if main throws.
            System.setOut( saved );
        }
        String[] lines = out.toString().trim().split( "\n" );
        // 45 lines are 44 test lines and the total; trim drops the final newline so no empty line
        // follows.
        Assert.assertEquals( 45, lines.length );
        for (int i = 0; i < 44; i++) {
            Assert.assertTrue( lines[i], lines[i].contains( " passed " ) );
        }
        Assert.assertEquals( "Total: 50/50", lines[44] );
    }

    @Test
    public void gradingFailsReverseWordsThatSplitsAtSingleSpaces() throws Exception {
        String report = SpecCheck.grade( new SingleSpaceSplit().loadClass( "mini2.SpecChecker" ) );
        // Only testReverseWords03a is expected to fail, losing its 1 point of 50, hence 49/50.
        Assert.assertTrue( report, report.contains( "0/1 FAILED testReverseWords03a: " ) );
        Assert.assertTrue( report, report.endsWith( "Total: 49/50" ) );
    }

    @Test
    public void reportOrdersLinesAndAddsUpPoints() {
        // Sort keys are MIN_VALUE, 1 and 2; earned is 2 from second; possible is 2+3=5 from the
        // annotated methods.
        Assert.assertEquals( "0/0 FAILED unannotated: boom\n"
            + "2/2 passed second\n"
            + "0/3 FAILED first: Second. expected:<4> but was:<5>\n"
            + "Total: 2/5", SpecCheck.grade( Checker.class ) );
    }

    @Test
    public void specCheckerRunsAsJUnitTestClass() {
        Result result = JUnitCore.runClasses( SpecChecker.class );
        Assert.assertEquals( 44, result.getRunCount() );
        Assert.assertEquals( result.getFailures().toString(), 0, result.getFailureCount() );
    }

    @Test
    public void submissionShowsReportAndWritesZip() throws Exception {
        // Deleting first keeps a zip from an earlier run from passing the checks.
        File zip = new File( "SUBMIT_THIS_mini2.zip" );
        zip.delete();
        SpecChecker.main( new String[0] );
        String text = closeDialog();
        Assert.assertTrue( text, text.contains( "Total: 50/50" ) );
        Assert.assertTrue( text, text.contains( "Wrote SUBMIT_THIS_mini2.zip, holding mini2/FunWithLoops.java." ) );
        try (ZipFile file = new ZipFile( zip )) {
            Assert.assertEquals( 1, file.size() );
            Assert.assertArrayEquals( Files.readAllBytes( Paths.get( "src/main/java/mini2/FunWithLoops.java" ) ),
                file.getInputStream( file.getEntry( "mini2/FunWithLoops.java" ) ).readAllBytes() );
        }
        finally {
            zip.delete();
        }
    }

    @Test
    public void missingFileWritesNoZip() throws Exception {
        // showMessageDialog blocks until closed, so it runs on the event thread while this thread
        // polls in closeDialog.
        SwingUtilities.invokeLater( () -> SpecCheck.testAndZip( Checker.class, "MISSING_FILE_TEST", "p",
            "no/such/File.java" ) );
        String text = closeDialog();
        Assert.assertTrue( text, text.contains( "Total: 2/5" ) );
        Assert.assertTrue( text, text.contains( "no/such/File.java does not exist" ) );
        // A missing file stops testAndZip before it opens any output stream.
        Assert.assertFalse( new File( "MISSING_FILE_TEST.zip" ).exists() );
    }

    /**
     * Waits for the dialog, reads its text and closes it.
     *
     * @return the text of the dialog's text areas and labels, one to a line
     */
    private static String closeDialog() throws Exception {
        final StringBuilder text = new StringBuilder();
        // Up to 300 tries of 100 ms, about 30 seconds, stopping once any dialog text was read.
        for (int tries = 0; tries < 300 && text.length() == 0; tries++) {
            Thread.sleep( 100 );
            // invokeAndWait reads the components on the event thread; dispose ends the modal
            // dialog so the blocked call returns.
            SwingUtilities.invokeAndWait( () -> {
                for (Window window : Window.getWindows()) {
                    if (window instanceof JDialog && window.isShowing()) {
                        collectText( window, text );
                        window.dispose();
                    }
                }
            });
        }
        return text.toString();
    }

    /**
     * The report is in a JTextArea, a JTextComponent; the option pane shows the result string as a
     * label, found by walking every container down.
     */
    private static void collectText( Component component, StringBuilder text ) {
        if (component instanceof JTextComponent)
            text.append( ((JTextComponent) component).getText() ).append( "\n" );
        if (component instanceof JLabel)
            text.append( ((JLabel) component).getText() ).append( "\n" );
        if (component instanceof Container)
            for (Component child : ((Container) component).getComponents())
                collectText( child, text );
    }
}

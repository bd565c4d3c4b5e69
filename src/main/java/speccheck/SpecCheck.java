package speccheck;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.runner.Description;
import org.junit.runner.JUnitCore;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/**
 * Grades a specification checker, a JUnit 4 test class whose tests carry {@link SpecCheckTest},
 * and packs the files to hand in.
 */
public class SpecCheck {

    /**
     * Runs the tests of a checker with JUnit 4 and reports them in ascending order. Each line
     * shows the points a test earned out of its nPoints and whether it passed; a failing line
     * adds the test's msg and the failure's own message. The last line is the total, as
     * "Total: earned/possible", where possible adds up the points of every annotated method.
     *
     * @param checker the JUnit 4 test class to run
     * @return the report, one line for each test that ran and then the total
     */
    public static String grade( final Class<?> checker ) {
        final List<Description> ran = new ArrayList<Description>();
        // JUnit compares descriptions by value, so the failure's description finds the entry for
        // the test that started.
        final Map<Description, Failure> failures = new HashMap<Description, Failure>();
        JUnitCore core = new JUnitCore();
        core.addListener( new RunListener() {
            public void testStarted( Description test ) {
                ran.add( test );
            }

            public void testFailure( Failure failure ) {
                failures.put( failure.getDescription(), failure );
            }
        });
        // Failing tests do not make this call throw; each failure reaches the listener instead.
        core.run( checker );

        // A test without the annotation, such as JUnit's initializationError, comes first.
        ran.sort( Comparator.comparingInt( test -> {
            SpecCheckTest spec = specOf( checker, test.getMethodName() );
            return spec == null ? Integer.MIN_VALUE : spec.order();
        }));
        StringBuilder report = new StringBuilder();
        int earned = 0;
        for (Description test : ran) {
            SpecCheckTest spec = specOf( checker, test.getMethodName() );
            // A test without the annotation counts for 0 points, so it earns nothing even when it
            // passes.
            int points = spec == null ? 0 : spec.nPoints();
            Failure failure = failures.get( test );
            if (failure == null) {
                earned += points;
                report.append( points + "/" + points + " passed " + test.getMethodName() + "\n" );
            }
            else {
                // msg is placed directly before the failure's message, so a msg carries its own
                // separator, as "Second. " does.
                report.append( "0/" + points + " FAILED " + test.getMethodName() + ": "
                    + (spec == null ? "" : spec.msg()) + failure.getMessage() + "\n" );
            }
        }

        int possible = 0;
        // possible counts every public annotated method, including any that did not run, so a test
        // that never starts still lowers the total.
        for (Method m : checker.getMethods()) {
            SpecCheckTest spec = m.getAnnotation( SpecCheckTest.class );
            if (spec != null)
                possible += spec.nPoints();
        }
        return report + "Total: " + earned + "/" + possible;
    }

    /**
     * Grades a checker, writes the named files into zipName.zip in the working directory and
     * shows the report in a dialog. When a file is missing, no zip file is written and the
     * dialog names the file instead.
     *
     * @param checker the JUnit 4 test class to run
     * @param zipName the name of the zip file, without ".zip"
     * @param packageName the folder in the zip file that holds the files
     * @param files the paths, relative to the working directory, of the files to hand in
     */
    public static void testAndZip( Class<?> checker, String zipName, String packageName,
        String... files ) {
        // Grading comes first, so the report is shown even when no zip file is written.
        String report = grade( checker );
        String written = zipName + ".zip";
        String result = null;
        // Every file is checked before the zip file is opened, so a missing file leaves no zip on
        // disk.
        for (String file : files) {
            if (!new File( file ).isFile()) {
                result = "No zip file was written: " + file + " does not exist.";
                break;
            }
        }
        if (result == null) {
            try (ZipOutputStream zip = new ZipOutputStream( new FileOutputStream( written ) )) {
                String entries = "";
                for (String file : files) {
                    // Only the file's name is kept, under packageName. A repeated name makes
                    // putNextEntry throw a ZipException, which the IOException handler below
                    // reports.
                    String entry = packageName + "/" + new File( file ).getName();
                    zip.putNextEntry( new ZipEntry( entry ) );
                    Files.copy( new File( file ).toPath(), zip );
                    zip.closeEntry();
                    entries += " " + entry;
                }
                result = "Wrote " + written + ", holding" + entries + ".";
            }
            catch ( IOException e ) {
                result = "Could not write " + written + ": " + e;
            }
        }

        JTextArea area = new JTextArea( report, 25, 80 );
        area.setEditable( false );
        // The dialog shows the report area above result as separate components. A null parent
        // centres it on the screen, and the call blocks until the dialog is closed.
        JOptionPane.showMessageDialog( null, new Object[] { new JScrollPane( area ), result },
            "SpecCheck", JOptionPane.INFORMATION_MESSAGE );
    }

    /**
     * Finds the annotation of a checker's public method.
     *
     * @param checker the checker class
     * @param name the name of the method
     * @return the method's annotation, or null when it has none or there is no such method
     */
    private static SpecCheckTest specOf( Class<?> checker, String name ) {
        try {
            // getMethod finds only public methods with no parameters. A name such as
            // initializationError has no such method, so it gives null.
            return checker.getMethod( name ).getAnnotation( SpecCheckTest.class );
        }
        catch ( NoSuchMethodException e ) {
            return null;
        }
    }
}

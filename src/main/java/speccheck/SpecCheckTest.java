package speccheck;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a test method of a specification checker with its place in the report, the points it
 * is worth and the message shown when it fails.
 */
@Retention( RetentionPolicy.RUNTIME )
@Target( ElementType.METHOD )
public @interface SpecCheckTest {

    /**
     * @return the place of the test in the report; lower comes first
     */
    int order();

    /**
     * @return the points the test earns when it passes
     */
    int nPoints();

    /**
     * @return the message shown, before the failure's own, when the test fails
     */
    String msg();
}

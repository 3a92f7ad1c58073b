/*
 * Runs javac over java.lang.Object with a counting processor, once in this JVM to check the round
 * count and that a Cobertura data file was written, and once as a separate process whose stderr
 * must report a failed save.
 */
package melnevia.boilingshower;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Scanner;
import java.util.Set;

import javax.annotation.processing.*;
import javax.lang.model.element.TypeElement;
import javax.tools.ToolProvider;

import org.junit.Test;

public class BoilingShowerProcessorTest {

    @SupportedAnnotationTypes("*")
    public static class Nested extends BoilingShowerProcessor {

        /**
         * Static, so it counts every round run in this JVM.
         */
        static int rounds;

        @Override
        protected Boolean work(final Set<? extends TypeElement> annotations, final RoundEnvironment roundEnv) {
            rounds++;
            // False leaves the annotations unclaimed.
            return false;
        }
    }

    @Test
    public void workRunsAndCoverageIsSavedInEveryRound() {
        File data = new File("target/cobertura.ser");
        // Deleting first means the exists check can only pass if this compile wrote the file.
        data.delete();
        System.setProperty("net.sourceforge.cobertura.datafile", data.getPath());

        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-processor", Nested.class.getName(), "java.lang.Object");
        // Two rounds: one for the input, and the final round.
        assertEquals(2, Nested.rounds);
        assertTrue(data.exists());
    }

    @Test
    public void missingCoberturaGivesTheNote() throws Exception {
        // In-process javac sees Cobertura.
        Process javac = new ProcessBuilder("javac", "-processorpath", "target/classes:target/test-classes", "-processor", Nested.class.getName(), "java.lang.Object").start();

        assertNotNull(new Scanner(javac.getErrorStream()).findWithinHorizon("problem saving cobertura", 0));
        // Exit code zero: the save failure does not fail the build.
        assertEquals(0, javac.waitFor());
    }
}

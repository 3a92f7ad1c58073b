/*
 * Runs a subclass's annotation-processing step each round, then saves Cobertura's global coverage
 * data. If the Cobertura classes cannot be loaded, it prints a compiler note and does not fail.
 * The step's result decides whether this round's annotations are claimed.
 */
package melnevia.boilingshower;

import java.util.Set;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.TypeElement;
import javax.tools.Diagnostic;

import net.sourceforge.cobertura.coveragedata.ProjectData;

public abstract class BoilingShowerProcessor extends AbstractProcessor {

    @Override
    public final boolean process(final Set<? extends TypeElement> annotations, final RoundEnvironment roundEnv) {
        // Work runs before the save, so coverage from this round is included; a null result would
        // throw when unboxed on return.
        Boolean response = work(annotations, roundEnv);

        try {
            ProjectData.saveGlobalProjectData();
        } catch (TypeNotPresentException | NoClassDefFoundError ex) {
            processingEnv.getMessager().printMessage(Diagnostic.Kind.NOTE, "There was a problem saving cobertura global project data.");
        }

        return response;
    }

    protected abstract Boolean work(final Set<? extends TypeElement> annotations, final RoundEnvironment roundEnv);
}

/*
 * Dagger subcomponent whose injector sets the @Inject fields of a RichTextRenderer seeded through
 * its Builder.
 */
package app.bootstrap.module;

import com.garrinix.spc.RichTextRenderer;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface RichTextRendererSubcomponent extends AndroidInjector<RichTextRenderer> {
	@Subcomponent.Builder
	abstract class Builder extends AndroidInjector.Builder<RichTextRenderer> {

	}
}

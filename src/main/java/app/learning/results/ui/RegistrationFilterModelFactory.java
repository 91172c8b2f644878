/*
 * Dagger factory for RegistrationFilterModel: getInstance returns one shared factory, while create
 * and get build a new model, with fresh lists and defaults, on each call.
 */
package app.learning.results.ui;

import dagger.internal.Factory;

public final class RegistrationFilterModelFactory implements Factory<RegistrationFilterModel> {

  private static final RegistrationFilterModelFactory INSTANCE = new RegistrationFilterModelFactory();

  public static RegistrationFilterModelFactory getInstance() {
    return INSTANCE;
  }

  public static RegistrationFilterModel create() {
    return new RegistrationFilterModel();
  }

  @Override
  public RegistrationFilterModel get() {
    return create();
  }
}

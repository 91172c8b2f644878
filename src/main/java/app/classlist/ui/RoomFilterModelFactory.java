/*
 * Dagger factory for RoomFilterModel: create() returns one shared factory, while get() and
 * newInstance() build a new model on each call.
 */
package app.classlist.ui;

import dagger.internal.Factory;

public final class RoomFilterModelFactory implements Factory<RoomFilterModel> {
  private static final RoomFilterModelFactory INSTANCE = new RoomFilterModelFactory();

  public static RoomFilterModelFactory create() {
    return INSTANCE;
  }

  public static RoomFilterModel newInstance() {
    return new RoomFilterModel();
  }

  @Override
  public RoomFilterModel get() {
    return newInstance();
  }
}

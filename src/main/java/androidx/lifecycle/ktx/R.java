package androidx.lifecycle.ktx;

public final class R {
  private R() {
  }

  public static final class id {
    /**
     * Same value as view_tree_lifecycle_owner in the runtime package, so both name one id.
     */
    public static final int view_tree_lifecycle_owner = 2131297767;

    private id() {
    }
  }
}

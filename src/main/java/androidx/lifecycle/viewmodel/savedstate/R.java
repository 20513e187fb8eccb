package androidx.lifecycle.viewmodel.savedstate;

public final class R {
  private R() {
  }

  public static final class id {
    /**
     * The three view-tree owner ids here and in the lifecycle packages are consecutive values.
     */
    public static final int view_tree_saved_state_registry_owner = 2131297768;

    public static final int view_tree_view_model_store_owner = 2131297769;

    private id() {
    }
  }
}

// Stand-in for the support library's ContextThemeWrapper, which the served JZVD 6.4.1 still names: empty.
package android.support.v7.view;

public class ContextThemeWrapper {
}

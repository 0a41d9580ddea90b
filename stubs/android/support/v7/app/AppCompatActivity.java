// Stand-in for the support library's AppCompatActivity, which the served JZVD 6.4.1 still names: empty, so its
// instanceof checks fall back to the plain Activity path (this app's activities are AndroidX ones).
package android.support.v7.app;

public class AppCompatActivity {
}

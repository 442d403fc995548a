// Stand-in for appcompat-v7's AppCompatActivity: the code uses nothing of it beyond what
// support-v4 r7's FragmentActivity already offers.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * No AppCompat theme is required here, unlike the real class, which throws when the theme is not
 * an AppCompat one.
 */
public class AppCompatActivity extends FragmentActivity {
}

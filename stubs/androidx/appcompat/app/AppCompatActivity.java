/*
 * Stand-in for androidx.appcompat's AppCompatActivity: the served AARs need a newer framework than
 * Debian's aapt has. The screens that extend it call only Activity members.
 */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}

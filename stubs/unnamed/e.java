package unnamed;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for AppCompat's activity under its obfuscated name: a thin class that hands on to the
 * served androidx.appcompat.
 */
public class e extends AppCompatActivity {

    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public d a() {
        return new d(getSupportActionBar());
    }
}

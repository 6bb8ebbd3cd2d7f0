package common.core.ui.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the base activity of the larger program (stubs/, see the README): a plain
 * AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {
}

/*
 * A calculator screen that also acts as a four-character lock in front of MainActivity. Digit keys
 * append to inputField, and each change fires the text watcher. The watcher runs calculate(),
 * which folds the input into firstOperand using the pending operator. It then compares both the
 * typed text and the formatted running result with the password held in PasswordStore. With no
 * password stored, the first four-character entry becomes pendingPassword, and a matching second
 * entry saves it. A match starts MainActivity once and finishes this screen.
 */
package com.melvitra.saaxxvideoplayer.lock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import com.melvitra.saaxxvideoplayer.MainActivity;
import com.melvitra.saaxxvideoplayer.saver.R;

import java.text.DecimalFormat;

public class FirstActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; it blocks a second launch when the watcher fires
     * again during the same match, and onResume clears it.
     */
    public static boolean finishRequested = false;
    private TextView oneButton;
    private TextView twoButton;
    private TextView threeButton;
    private TextView fourButton;
    private TextView fiveButton;
    private TextView sixButton;
    private TextView sevenButton;
    private TextView eightButton;
    private TextView nineButton;
    private TextView zeroButton;
    private TextView doubleZeroButton;
    private TextView equalsButton;
    private TextView clearButton;
    private ImageView dotButton;
    private ImageView addButton;
    private ImageView minusButton;
    private ImageView multiplyButton;
    private ImageView divideButton;
    private ImageView backspaceButton;
    public TextView titleView;
    public EditText inputField;
    public TextView infoView;
    public char operator;
    /**
     * NaN means no operand is stored yet, so the next calculate() parses the input into this field
     * instead of applying an operator.
     */
    public double firstOperand = Double.NaN;
    public double secondOperand;
    // the first entry of a new password, until it is entered again
    private String pendingPassword;
    public DecimalFormat decimalFormat;

    /**
     * Shows a dialog that cannot be cancelled, with the given message and an OK button that only
     * dismisses it.
     */
    public void showAlert(String msg) {
        final DialogPlusBuilder builder = DialogPlus.newDialog(this);
        builder.setContentHolder(new ViewHolder(R.layout.password_set_alert_layout));
        builder.setCancelable(false);
        DialogPlus dialog = builder.create();
        dialog.show();
        Button okButton = (Button) dialog.findViewById(R.id.btnOkay);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView textView = (TextView) dialog.findViewById(R.id.tvMsg);
        textView.setText(msg);
    }

    // Applies the pending operator to the stored operand and the current input.
    public void calculate() {
        // Input that cannot be parsed, such as "" or ".", leaves firstOperand NaN.
        if (Double.isNaN(firstOperand)) {
            try {
                firstOperand = Double.parseDouble(inputField.getText().toString());
            } catch (Exception e) {
            }
        } else {
            if (secondOperand == 0) {
                secondOperand = Double.parseDouble("0");
            }

            try {
                // On success the input is cleared, which fires the watcher again; it returns at
                // once on the empty text. On failure the text is kept and 0 is used.
                secondOperand = Double.parseDouble(inputField.getText().toString());
                inputField.setText(null);
            } catch (NumberFormatException e) {
                secondOperand = 0.0;
            }

            switch (operator) {
                case '+':
                    firstOperand += secondOperand;
                    break;
                case '-':
                    firstOperand -= secondOperand;
                    break;
                case '*':
                    firstOperand *= secondOperand;
                    break;
                case '/':
                    // Double division, so dividing by 0 gives Infinity or NaN rather than
                    // throwing.
                    firstOperand /= secondOperand;
                    break;
            }
        }
    }

    public void afterInput() {
    }

    @Override
    public void onBackPressed() {
        try {
            if (MainActivity.loaded) {
                Intent intent = new Intent(this, MainActivity.class);
                this.startActivity(intent);
            } else
                super.onBackPressed();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception w) {
            w.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // At most ten fraction digits and no trailing zeros or grouping, so 1234.0 formats as
        // "1234" and can equal a digit-only password.
        decimalFormat = new DecimalFormat("#.##########");
        setContentView(R.layout.first_activity);
        // Runs on every creation, so the ad keys are rewritten each time the screen opens.
        AdConfig.saveAdConfig(this);
        if (PasswordStore.getPreference(this, "password").equals("")) {

        }
        inputField = findViewById(R.id.editText);
        infoView = findViewById(R.id.infoTextView);
        dotButton = findViewById(R.id.tv_Dot);
        zeroButton = findViewById(R.id.tv_Zero);
        doubleZeroButton = findViewById(R.id.tv_Doublezero);
        oneButton = findViewById(R.id.tv_One);
        twoButton = findViewById(R.id.tv_Two);
        threeButton = findViewById(R.id.tv_Three);
        fourButton = findViewById(R.id.tv_Foure);
        fiveButton = findViewById(R.id.tv_Five);
        sixButton = findViewById(R.id.tv_Six);
        sevenButton = findViewById(R.id.tv_Seven);
        eightButton = findViewById(R.id.tv_Eight);
        nineButton = findViewById(R.id.tv_Nine);
        addButton = findViewById(R.id.iv_Add);
        minusButton = findViewById(R.id.iv_Minuse);
        multiplyButton = findViewById(R.id.iv_Multiplication);
        divideButton = findViewById(R.id.iv_Division);
        backspaceButton = findViewById(R.id.iv_clear);
        equalsButton = findViewById(R.id.iv_Equal);
        clearButton = findViewById(R.id.tv_Clear);
        titleView = findViewById(R.id.title);

        getIntent().getStringExtra("screen");
        dotButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + ".");
            }
        });
        // Appending fires the text watcher, which does the password check; afterInput() itself
        // does nothing.
        zeroButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "0");
                afterInput();
            }
        });
        doubleZeroButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "00");
            }
        });
        oneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "1");
                afterInput();
            }
        });
        twoButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "2");
                afterInput();

            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "3");
                afterInput();

            }
        });
        fourButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "4");
                afterInput();

            }
        });
        fiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "5");
                afterInput();

            }
        });
        sixButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "6");
                afterInput();

            }
        });
        sevenButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "7");
                afterInput();

            }
        });
        eightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "8");
                afterInput();

            }
        });
        nineButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "9");
                afterInput();

            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Folds any pending operation first, e.g. 12 typed then '+' stores 12 and shows
                // "12+". Clearing the input afterwards fires the watcher, which returns on the
                // empty text.
                calculate();
                operator = '+';
                infoView.setText(decimalFormat.format(firstOperand) + "+");
                inputField.setText(null);
            }
        });
        minusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calculate();
                operator = '-';
                infoView.setText(decimalFormat.format(firstOperand) + "-");
                inputField.setText(null);
            }
        });
        multiplyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calculate();
                operator = '*';
                infoView.setText(decimalFormat.format(firstOperand) + "*");
                inputField.setText(null);
            }
        });
        divideButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calculate();
                operator = '/';
                infoView.setText(decimalFormat.format(firstOperand) + "/");
                inputField.setText(null);
            }
        });
        equalsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (inputField.length() == 0) {
                    // after a calculation the watcher has already shown its result
                    return;
                }
                // Runs only when the input is not empty, so the user is told about any other
                // length.
                if (inputField.length() != 4) {
                    showAlert("Password length must be 4");
                    inputField.setText("");
                } else if (PasswordStore.getPreference(FirstActivity.this, "password").equals("")) {
                    final DialogPlusBuilder builder = DialogPlus.newDialog(FirstActivity.this);
                    builder.setContentHolder(new ViewHolder(R.layout.password_set_alert_layout));
                    builder.setCancelable(false);
                    final DialogPlus dialog = builder.create();
                    dialog.show();
                    Button okButton = (Button) dialog.findViewById(R.id.btnOkay);
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            PasswordStore.savePreference(FirstActivity.this, "password", inputField.getText().toString());
                            inputField.setText("");
                            infoView.setText("");
                            dialog.dismiss();
                        }
                    });
                    TextView textView = (TextView) dialog.findViewById(R.id.tvMsg);
                    textView.setText("Enter your password again and press '=' to confirm and Enter into Locker.");
                } else {
                    // calculate() parses the input into firstOperand, so both the raw text and its
                    // formatted number are tried against the password.
                    calculate();
                    if (PasswordStore.getPreference(FirstActivity.this, "password").equals(inputField.getText().toString())) {
                    } else if (PasswordStore.getPreference(FirstActivity.this, "password").equals(decimalFormat.format(firstOperand))) {
                    } else {
                        showAlert("Password does not match try again!");
                    }
                }
                // The same comparison the watcher makes, but a match here changes nothing on
                // screen; only the watcher opens MainActivity.
                calculate();
                if (PasswordStore.getPreference(FirstActivity.this, "password").equals(decimalFormat.format(firstOperand))) {
                    if (PasswordStore.getPreference(FirstActivity.this, "SecurityAnswer").equals("")) {

                    }
                } else {

                    // A mismatch shows the result in infoView and resets the operand and operator,
                    // so the next entry starts fresh.
                    infoView.setText(decimalFormat.format(firstOperand));
                    firstOperand = Double.NaN;
                    operator = '0';
                }
                afterInput();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletes one character; only when the input is already empty does it reset both
                // operands and the info line.
                if (inputField.getText().length() > 0) {
                    CharSequence text = inputField.getText();
                    inputField.setText(text.subSequence(0, text.length() - 1));
                } else {
                    firstOperand = Double.NaN;
                    secondOperand = Double.NaN;
                    inputField.setText("");
                    infoView.setText("");
                    afterInput();
                }
            }
        });
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removes the last character when there is one, the same as the first branch of
                // clearButton.
                if (inputField.getText().length() > 0) {
                    CharSequence text = inputField.getText();
                    inputField.setText(text.subSequence(0, text.length() - 1));
                }
                afterInput();
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    // emptied by calculate() or a clear: no new input, and the pending operand stays
                    return;
                }
                // a password may begin with 0, which the number in firstOperand drops
                String typed = s.toString();
                // Setting the text to "" below fires this watcher again, which returns early. This
                // call then goes on to the shared check at the end with an empty input.
                if (inputField.length() > 4) {
                    showAlert("Password length must be 4");
                    inputField.setText("");
                } else if (inputField.length() == 4) {
                    // An empty stored value means no password has been set, because getPreference
                    // returns "" for a missing key.
                    if (PasswordStore.getPreference(FirstActivity.this, "password").equals("")) {
                        if (pendingPassword == null) {
                            // keep the first entry and ask for it again to confirm
                            pendingPassword = inputField.getText().toString();
                            inputField.setText("");
                            infoView.setText("");
                            titleView.setText("Confirm Password");
                        } else if (pendingPassword.equals(inputField.getText().toString())) {
                            PasswordStore.savePreference(FirstActivity.this, "password", pendingPassword);
                        } else {
                            // Only the second entry is discarded; pendingPassword keeps the first,
                            // so the next four-character entry is compared with it again.
                            showAlert("Password does not match try again!");
                            inputField.setText("");
                        }
                    } else {
                        // Parses the four characters into firstOperand so that the check below can
                        // match either the text or its number.
                        calculate();
                        if (PasswordStore.getPreference(FirstActivity.this, "password").equals(inputField.getText().toString())) {

                        } else if (PasswordStore.getPreference(FirstActivity.this, "password").equals(decimalFormat.format(firstOperand))) {

                        } else {
                            showAlert("Password does not match try again!");
                        }
                    }
                }
                // If firstOperand is NaN, this parses the input. If not, it applies the operator
                // to the input and clears the field. Example: with the password "15", typing 1, 2,
                // '+', 3 gives 15 at the '3', and that opens MainActivity.
                calculate();
                // The typed-text test catches passwords such as "0123", whose number formats as
                // "123".
                if (PasswordStore.getPreference(FirstActivity.this, "password").equals(decimalFormat.format(firstOperand))
                        || PasswordStore.getPreference(FirstActivity.this, "password").equals(typed)) {
                    if (!finishRequested) {
                        finishRequested = true;
                        startActivity(new Intent(FirstActivity.this, MainActivity.class));
                        FirstActivity.this.finish();
                    }
                } else {
                    infoView.setText(decimalFormat.format(firstOperand));
                    firstOperand = Double.NaN;
                    operator = '0';
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the shared launch guard whenever this screen comes back to the front, so the next
        // match can open MainActivity again.
        finishRequested = false;
    }


}

/*
 * Runs a calculator-style keypad that doubles as the screen for setting a new four-digit password.
 * Digit keys append to inputField, and the TextWatcher reacts to every change: at four digits the
 * first entry is kept as pendingPassword and the field cleared, and a second four-digit entry that
 * matches it is saved through PasswordStore under "password". The operator keys, the '=' key and
 * the watcher share accumulator, pendingOperator and secondOperand through calculate(), and
 * infoView shows the result. When the formatted result equals the stored password, the activity
 * finishes, first opening MainActivity if no "SecurityAnswer" is stored.
 */
package com.melvitra.saaxxvideoplayer.lock;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.DialogPlusBuilder;
import com.orhanobut.dialogplus.ViewHolder;

import com.melvitra.saaxxvideoplayer.MainActivity;
import com.melvitra.saaxxvideoplayer.saver.R;

import java.text.DecimalFormat;

public class ChangePassword extends AppCompatActivity {

    public String logTag = "ChangePassword";
    /**
     * Operator that calculate() applies to the next operand; the default char or '0' matches none
     * of the four, so calculate() then leaves accumulator unchanged.
     */
    public char pendingOperator;
    /**
     * Every change to this field runs the watcher set up in onCreate, including changes made by
     * the code itself.
     */
    public EditText inputField;// password
    /**
     * Shows the current result, or the first operand followed by the chosen operator, such as
     * "7+".
     */
    public TextView infoView;
    /**
     * NaN means no first operand is held, so calculate() takes the input as the first operand
     * instead of combining it.
     */
    public double accumulator = Double.NaN;
    /**
     * The stored password is compared with this format's output, so a result of 1234.0 compares as
     * "1234" and 123.0 as "123".
     */
    public DecimalFormat decimalFormat;
    /**
     * Read from the input by calculate() only when an accumulator is already held; the clear key
     * sets it to NaN.
     */
    public double  secondOperand;
    public TextView titleView; // title

    // password entered the first time, kept until it is confirmed
    private String pendingPassword;

    // shows a dialog with the given message
    public void showMessage(String errorMessage){

        // Cancelable is off, so back presses and outside touches do not close the dialog; only the
        // Okay listener below dismisses it.
        DialogPlusBuilder builder = DialogPlus.newDialog(this);
        builder.setContentHolder(new ViewHolder(R.layout.password_set_alert_layout));
        builder.setCancelable(false);
        DialogPlus passwordDialog = builder.create();
        passwordDialog.show();

        ((Button) passwordDialog.findViewById(R.id.btnOkay))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        passwordDialog.dismiss();
                    }
                });

        // The message is set on the shown dialog's own view, and each call builds a new dialog, so
        // two calls stack two dialogs.
        TextView txtMsg = (TextView) passwordDialog.findViewById(R.id.tvMsg);
        txtMsg.setText(errorMessage);
        return;
    }



    // method for calculate result
    public void calculate() {


        // With no first operand held, the input becomes it; otherwise the input is the second
        // operand and is folded in by pendingOperator. E.g. accumulator 2, operator '*', input
        // "3": secondOperand 3, field cleared, accumulator 6.
        if (Double.isNaN(accumulator)) {
            try {      // take the input as the accumulator
                // Empty or non-numeric input such as "" or "." throws and is swallowed, leaving
                // accumulator NaN.
                accumulator = Double.parseDouble(inputField.getText().toString());
            }catch (Exception e){
            }

        }
        else {

            if(secondOperand == 0){
                secondOperand = Double.parseDouble("0.0");
            }
            try {
                secondOperand = Double.parseDouble(inputField.getText().toString()); // secondOperand =  inputField
                // Clearing re-enters the watcher with empty text, which returns at once, so the
                // operand is not read a second time.
                inputField.setText(null);
            } catch (NumberFormatException e) {
                // Unparsable input counts as 0 and the field is left as it was; 5 with '/' then
                // gives Infinity by double arithmetic rather than an exception.
                secondOperand = 0.0;
            }

            // calculation according to pendingOperater to display
            if (pendingOperator == '+'){ // +
                accumulator += this.secondOperand; // 2+2 -> 4
            }
            else if (pendingOperator == '-') { // -
                accumulator -= this.secondOperand;  // 2-2 = 0
            }
            else if (pendingOperator == '*') { // x
                accumulator *= this.secondOperand; // 2*2 -> 4
            }
            else if (pendingOperator == '/') { // /
                accumulator /= this.secondOperand; // 2/2-> 1
            }
        }
    }

    // get and set the password waiting for confirmation
    public String getPendingPassword(){
        // Null until a first four-digit entry is kept; the watcher and the '=' key use null to
        // tell a first entry from a confirmation.
        return pendingPassword;

    }

    /**
     * Called with the first entry, either directly from the watcher or from the Okay button of the
     * '=' key's dialog.
     */
    public void setPendingPassword(String password){
        pendingPassword = password;

    }
    // Call setting for binding the view with XML
    private ImageView dotButton,addButton,minusButton,multiplyButton,divisionButton,backspaceButton;
    /**
     * The digit, double-zero, equal and clear keys are TextViews while the dot, operator and
     * backspace keys are ImageViews; the casts in onCreate must match the layout.
     */
    private TextView zeroButton,oneButton,twoButton,threeButton,fourButton,fiveButton,sixButton,sevenButton,eightButton,nineButton,equalButton,doubleZeroButton;
    private TextView clearButton;


    // first activity (open)
    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        // up to ten digits after the decimal point

        decimalFormat = new DecimalFormat("#.##########");

        // changePassword xml
        setContentView(R.layout.first_activity);

        PasswordStore.getPreference(this,"password");

        // when you first time open this activity then
        String password = PasswordStore.getPreference(this,"password");

        // An empty stored value selects the first-time prompt; any other value means a password
        // exists and a new one is being set.
        if (password.equals("")) {   // Show this message
            showMessage("Please set password");
        } else {
            showMessage("Setup New password");  // Show this message
        }

        // bind editextbox
        inputField = (EditText) findViewById(R.id.editText);
        infoView = (TextView) findViewById(R.id.infoTextView);


        // bind the keypad buttons
        dotButton = (ImageView) findViewById(R.id.tv_Dot);
        zeroButton = (TextView) findViewById(R.id.tv_Zero);
        doubleZeroButton =(TextView) findViewById(R.id.tv_Doublezero);
        oneButton = (TextView) findViewById(R.id.tv_One);
        twoButton = (TextView) findViewById(R.id.tv_Two);
        threeButton = (TextView) findViewById(R.id.tv_Three);
        fourButton = (TextView) findViewById(R.id.tv_Foure);
        fiveButton = (TextView) findViewById(R.id.tv_Five);
        sixButton = (TextView) findViewById(R.id.tv_Six);
        sevenButton = (TextView) findViewById(R.id.tv_Seven);
        eightButton = (TextView) findViewById(R.id.tv_Eight);
        nineButton = (TextView) findViewById(R.id.tv_Nine);
        addButton = (ImageView) findViewById(R.id.iv_Add);
        minusButton = (ImageView) findViewById(R.id.iv_Minuse);
        multiplyButton = (ImageView) findViewById(R.id.iv_Multiplication);
        divisionButton = (ImageView) findViewById(R.id.iv_Division);
        backspaceButton = (ImageView) findViewById(R.id.iv_clear);
        equalButton = (TextView) findViewById(R.id.iv_Equal);
        clearButton = (TextView) findViewById(R.id.tv_Clear);
        titleView = (TextView)findViewById(R.id.title);


        // Only appends "."; the watcher then parses "1." as 1.0, while a lone "." fails to parse
        // and leaves accumulator NaN.
        dotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + ".");
            }
        });

        // The appended digit changes the text, so the watcher runs synchronously and may keep,
        // confirm or compute with the input before onKeyPressed runs.
        zeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "0");
                onKeyPressed();
            }
        });


        // Adds two characters in one change, so "12" becomes "1200" and the watcher sees length 4
        // without ever seeing length 3.
        doubleZeroButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "00");
            }
        });

        oneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "1");
                onKeyPressed();
            }
        });
        twoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "2");
                onKeyPressed();
            }
        });
        threeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "3");
                onKeyPressed();
            }
        });
        fourButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "4");
                onKeyPressed();
            }
        });
        fiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "5");
                onKeyPressed();
            }
        });
        sixButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "6");
                onKeyPressed();
            }
        });
        sevenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "7");
                onKeyPressed();
            }
        });
        eightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "8");
                onKeyPressed();
            }
        });
        nineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText(inputField.getText() + "9");
                onKeyPressed();
            }
        });


        // if your addButton clicke means +
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // calculate() runs before the operator is replaced so any earlier pending operator
                // is applied first; with input "7" and no operand held, infoView then shows "7+".
                calculate();  // accumulator
                pendingOperator = '+';  // define pending_Operater
                infoView.setText(decimalFormat.format(accumulator)+"+"); // add Symbol
                inputField.setText(null);
            }
        });

        // if your minusButton clicke means -
        minusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the add key, recording '-' instead.
                calculate();
                pendingOperator = '-';
                infoView.setText(decimalFormat.format(accumulator)+"-");
                inputField.setText(null);
            }
        });

        // if your multiplyButton clicke means *
        multiplyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
                pendingOperator = '*';
                infoView.setText(decimalFormat.format(accumulator)+"*");
                inputField.setText(null);
            }
        });

        // if your divisionButton clicke means /
        divisionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the add key; a later zero operand makes the result Infinity or
                // NaN, which decimalFormat then formats for display.
                calculate();
                pendingOperator = '/';
                infoView.setText(decimalFormat.format(accumulator)+ "/");
                inputField.setText(null);
            }
        });

        // if equalButton button click means =
        equalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field means the watcher has already handled the last input, so '=' does
                // nothing more.
                if (inputField.length() == 0) {
                    // after a calculation the watcher has already shown its result
                    return;
                }
                // Anything but exactly four characters is refused with a dialog, but the
                // computation after this if/else still runs.
                if (inputField.length()!=4)
                {
                    showMessage("Password length must be 4");

                }else {
                    // first time for a saved password -> NULL
                    if (getPendingPassword() == null) {

                        // now after save my password for get confirm its right or not
                        // so show message again...
                        final DialogPlusBuilder builder = DialogPlus.newDialog(ChangePassword.this);
                        // Here the first entry is kept only when the user presses Okay, so the
                        // dialog's listener stores it and clears both views.
                        builder.setContentHolder(new ViewHolder(R.layout.password_set_alert_layout));
                        builder.setCancelable(false);
                        final DialogPlus passwordDialog = builder.create();
                        passwordDialog.show();

                        ((Button) passwordDialog.findViewById(R.id.btnOkay)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setPendingPassword(inputField.getText().toString()); // keep the input as the password to confirm
                                inputField.setText("");  // clear input feild & infoView
                                infoView.setText("");
                                passwordDialog.dismiss();
                            }
                        });

                        TextView txtMessage = (TextView) passwordDialog.findViewById(R.id.tvMsg);
                        txtMessage.setText(" Enter your password again and press '=' to confirm and Enter into Locker.");
                        // show message again..

                    } else {
                        // With no operand held this parses the four characters, so "1234" makes
                        // accumulator 1234.
                        calculate();// password is save and confirmed and ready for set;


                        // Either the raw input or the formatted result may match the kept entry; a
                        // kept "0123" matches only the raw text, because 123 formats as "123".
                        if (getPendingPassword().equals(inputField.getText().toString()) || getPendingPassword().equals(decimalFormat.format(accumulator))) {
                            // The raw input text is saved, not the formatted result.
                            PasswordStore.savePreference(ChangePassword.this, "password", inputField.getText().toString());
                            showMessage("Password change");
                        }else {  // when normal text similer password not match
                            showMessage("Password does not match try again!");
                        }
                    }

                }

                Log.d(logTag,"new pass");
                // Runs whatever the branch above did; with a number already held it reads the
                // field again as the second operand and clears it.
                calculate(); // Calculate for (=) and accumulator calculate
                String saved_password = PasswordStore.getPreference(ChangePassword.this, "password");

                // when password mistmacht when calculate then
                if(!saved_password.equals(decimalFormat.format(accumulator))){
                    // When the stored password differs from the formatted result, the result is
                    // shown and accumulator and operator are reset so the next key starts a new
                    // number.
                    infoView.setText(decimalFormat.format(accumulator));
                    accumulator = Double.NaN;
                    pendingOperator = '0';
                }
                else{

                    // A matching result unlocks: with no stored "SecurityAnswer", MainActivity is
                    // opened first, and either way this screen finishes.
                    String securityAnswer = PasswordStore.getPreference(ChangePassword.this, "SecurityAnswer");
                    if (securityAnswer.equals("")) {

                        Intent i = new Intent(ChangePassword.this, MainActivity.class);
                        startActivity(i);
                    }

                    finish();

                }

            }
        });
        // With text present this key deletes one character like backspace; on an empty field it
        // resets both operands to NaN and clears both views.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(inputField.getText().length()>0) {
                    Editable text = inputField.getText();
                    inputField.setText(text.subSequence(0,text.length()-1));
                }else{
                    accumulator = Double.NaN;
                    secondOperand = Double.NaN;
                    inputField.setText("");
                    infoView.setText("");
                    onKeyPressed();
                }

            }
        });
        // Removing a character changes the text, so the watcher runs on the shorter input; e.g.
        // "123" becomes "12" and 12 is computed and shown.
        backspaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputField.getText().length() > 0) {
                    Editable text = inputField.getText();
                    inputField.setText(text.subSequence(0, text.length() - 1));
                }
                onKeyPressed();
            }
        });


        // the moment longer than 4 digits display message
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // with respect to the moment put POP UP with message
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    // emptied by calculate() or a clear: no new input, and the pending operand stays
                    return;
                }
                // More than four characters, reachable through "00" or ".", is refused and the
                // field emptied; the nested watcher call returns on the empty text.
                if (inputField.length()>4)
                {
                    showMessage("Password length must be 4");
                    inputField.setText("");
                }else if(inputField.length()==4){
                    // At exactly four characters with no kept entry, the entry is kept at once
                    // without a dialog, unlike the '=' path, which waits for Okay.
                    if (getPendingPassword() == null) {

                        // keep the first entry and ask for it again to confirm
                        setPendingPassword(inputField.getText().toString());
                        inputField.setText("");  // clear input feild & infoView
                        infoView.setText("");
                        titleView.setText("Confirm Password");
                    } else {


                        // A matching second entry is saved and a toast shown; the field is not
                        // cleared, so the calculate() below reads the same digits.
                        if ((getPendingPassword().equals(inputField.getText().toString())) || (getPendingPassword().equals(decimalFormat.format(accumulator)))) {
                            PasswordStore.savePreference(ChangePassword.this, "password", inputField.getText().toString());
                            Toast.makeText(ChangePassword.this, "Change Password Sucessfully", Toast.LENGTH_SHORT).show();
                        }else
                            {
                                showMessage("Password does not match try again!");

                        }
                    }
                }

                Log.d(logTag,"new pass");
                // Runs after each non-empty change of up to four characters and after the branches
                // above. E.g. accumulator 7 with '+', then typing "3": calculate() makes 10,
                // empties the field, and infoView shows "10" unless the stored password is "10".
                calculate(); // Calculate for (=) and accumulator calculate
                String saved_password = PasswordStore.getPreference(ChangePassword.this, "password");

                // when password mistmacht when calculate then
                if(!saved_password.equals(decimalFormat.format(accumulator))){
                    // infoView mirrors the current number, so with no operator pending, typing "1"
                    // then "2" shows "1" and then "12".
                    infoView.setText(decimalFormat.format(accumulator));
                    accumulator = Double.NaN;
                    pendingOperator = '0';
                }
                else{

                    // A password just saved from input "1234" with no operand held makes
                    // accumulator 1234, which formats to the stored "1234", so the screen finishes
                    // at once.
                    String securityAnswer = PasswordStore.getPreference(ChangePassword.this, "SecurityAnswer");
                    if (securityAnswer.equals("")) {

                        Intent i = new Intent(ChangePassword.this, MainActivity.class);
                        startActivity(i);
                    }

                    finish();

                }
            }
        });
    }

    // called after a key press; does nothing here
    public void onKeyPressed(){}
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN is passed when the app's UI is no longer visible, so leaving the
        // app closes this screen and a kept first entry is lost with it.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            finish();
        }
    }
}

/*
 * Builds one of three sign-up pages (email, first and last name, or password), chosen by the
 * position stored at creation, by inflating the matching layout in onCreateView and wiring its
 * inputs. Each page's text watchers push trimmed input to a SetUpFragmentsInterface on every
 * keystroke, and the keyboard's Next action asks that interface to advance a step. When no
 * listener was passed in, getListener falls back to the host AccountSetUpActivity. On the email
 * page, a static EmailInUseChangeListener registered during setup lets other code report whether
 * the typed address is taken; the page then shows a warning and a button that either opens sign-in
 * or resends an invite. Values passed to newInstance are written into the fields once the view
 * exists.
 */
package com.elnolor.totem.feature.signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.elnolor.totem.R;
import com.elnolor.totem.app.AppSingleton;
import com.elnolor.totem.base.TotemActivity;
import com.elnolor.totem.base.TotemFragment;
import com.elnolor.totem.data.api.OldRestClient;
import com.elnolor.totem.entry.SignInActivity;
import com.elnolor.totem.utils.callback.SetUpFragmentsInterface;
import com.elnolor.totem.utils.extensions.ViewExtensionsKt;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetUpStepFragment extends TotemFragment {
    /**
     * These three values select both the layout and the setup routine in onCreateView; any other
     * position inflates the step-one layout without wiring any listeners.
     */
    public static final int POSITION_OF_FIRST_FRAGMENT = 0;
    public static final int POSITION_OF_SECOND_FRAGMENT = 1;
    public static final int POSITION_OF_THIRD_FRAGMENT = 2;

    private ImageView mExlamationView;
    private TextView textUnderBox;
    private TextView loginButton;
    /**
     * Static, so it holds the callback of whichever email page most recently ran
     * initFirstFragment, and callers reach it through the class rather than through a fragment
     * instance.
     */
    public static EmailInUseChangeListener mOnEmailChangeListener;

    private int mPosition;
    private SetUpFragmentsInterface mListener;

    /**
     * Empty strings mean no prefill. mUserEmail is also overwritten on every edit of the email
     * box, and sendNewEmailLink sends it.
     */
    private String mUserEmail = "";
    private String mUserFirstName = "";
    private String mUserLastName = "";
    private String mUserPassword = "";
    /**
     * Chooses what the email page's button does: false opens sign-in, true resends the invite.
     */
    private Boolean mIsInvited = false;

    public static SetUpStepFragment newInstance(int position, SetUpFragmentsInterface listener, String emailOrPassword) {
        SetUpStepFragment fragment = init(position, listener);
        if (position == AccountSetUpActivity.STEP_ONE)
            fragment.mUserEmail = emailOrPassword;
        else
            fragment.mUserPassword = emailOrPassword;
        return fragment;
    }


    public static SetUpStepFragment newInstance(int position, SetUpFragmentsInterface listener, String firstName, String lastName) {
        SetUpStepFragment fragment = init(position, listener);
        fragment.mUserFirstName = firstName;
        fragment.mUserLastName = lastName;
        return fragment;
    }

    /**
     * Fields are set directly rather than through an arguments Bundle, so they live only on this
     * instance. A fragment built any other way keeps mPosition at 0 and a null listener: it shows
     * the email page, and getListener uses the host activity.
     */
    private static SetUpStepFragment init(int position, SetUpFragmentsInterface listener) {
        SetUpStepFragment fragment = new SetUpStepFragment();
        fragment.mPosition = position;
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the soft keyboard shown, since every page focuses an input field when it is built.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout;
        switch (mPosition) {
            case POSITION_OF_FIRST_FRAGMENT:
                layout = (LinearLayout) inflater.inflate(R.layout.fragment_set_up_step_1, container, false);
                initFirstFragment(layout);
                break;
            case POSITION_OF_SECOND_FRAGMENT:
                layout = (ConstraintLayout) inflater.inflate(R.layout.fragment_set_up_step_2, container, false);
                initSecondFragment(layout);
                break;
            case POSITION_OF_THIRD_FRAGMENT:
                layout = (LinearLayout) inflater.inflate(R.layout.fragment_set_up_step_3, container, false);
                initThirdFragment(layout);
                break;
            default:
                layout = (LinearLayout) inflater.inflate(R.layout.fragment_set_up_step_1, container, false);
                break;
        }
        return layout;
    }

    /**
     * Resolves the listener lazily and caches it. Casting the host to AccountSetUpActivity throws
     * ClassCastException if any other activity hosts the fragment.
     */
    private SetUpFragmentsInterface getListener() {
        if (mListener == null) {
            mListener = (AccountSetUpActivity) getActivity();
        }
        return mListener;
    }

    private void initFirstFragment(ViewGroup layout) {
        // The visibility of this icon doubles as the email-in-use flag: the Next action below is
        // ignored while it is visible.
        mExlamationView = (ImageView) layout.findViewById(R.id.exclamation_view);
        EditText email = (EditText) layout.findViewById(R.id.email);
        textUnderBox = layout.findViewById(R.id.text_under_login);
        loginButton = layout.findViewById(R.id.log_in);
        // Starting state: the plain description, with the warning icon and the action button
        // hidden until an in-use report arrives.
        textUnderBox.setText(R.string.email_description);
        mExlamationView.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);

        email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the trimmed address so a resent invite uses exactly what the user sees,
                // and forwards it on every keystroke so the listener can re-check it.
                mUserEmail = s.toString().trim();
                getListener().onEmailAddressModified(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // state true means the address is in use, and invited picks the message and the button
        // action. For example, (true, false) shows someone_using_email with a Login button that
        // opens SignInActivity; (true, true) shows already_invited with Send Invite; (false, any)
        // restores the description and hides the icon and the button.
        setEmailInUseChangeListener((state, invited) -> {
            if (state) {
                mExlamationView.setVisibility(View.VISIBLE);
                if (!invited) {
                    textUnderBox.setText(R.string.someone_using_email);
                    loginButton.setText("Login");
                    loginButton.setEnabled(true);
                    mIsInvited = false;
                }
                else {
                    textUnderBox.setText(R.string.already_invited);
                    loginButton.setText("Send Invite");
                    loginButton.setEnabled(true);
                    mIsInvited = true;
                }
                loginButton.setVisibility(View.VISIBLE);
            }
            else {
                mExlamationView.setVisibility(View.GONE);
                textUnderBox.setText(R.string.email_description);
                loginButton.setVisibility(View.GONE);
            }
        });

        // Runs after the watcher is attached, so this setText fires onTextChanged and the listener
        // also receives the prefilled address.
        if(!mUserEmail.isEmpty()){
            email.setText(mUserEmail);
        }

        email.requestFocus();
        email.setOnEditorActionListener((v, actionId, event) -> {
            // The page advances only while no in-use warning is showing. Returning false below
            // lets the default editor-action handling run as well.
            if (actionId == EditorInfo.IME_ACTION_NEXT && mExlamationView.getVisibility() != View.VISIBLE) {
                getListener().onImeOptionsButtonClicked(AccountSetUpActivity.STEP_ONE);
            }
            return false;
        });

        // mIsInvited is read at click time, so the button follows the latest state reported
        // through the in-use listener.
        ViewExtensionsKt.javaClickAction(loginButton, v -> {
            if(!mIsInvited)
                signIn();
            else
                sendNewEmailLink();
        });
    }

    public interface EmailInUseChangeListener {
        void onEmailStateChange(boolean state, boolean invited);
    }

    public void setEmailInUseChangeListener(EmailInUseChangeListener listener) {
        mOnEmailChangeListener = listener;
    }

    private void signIn(){
        Intent intent = new Intent(getActivity(), SignInActivity.class);
        startActivity(intent);
    }

    private void sendNewEmailLink(){
        // Hides the keyboard using the window token of the currently focused view before the
        // request goes out.
        InputMethodManager inm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        // Builds a body of the form {"usernames": ["<email>"]}, a one-element array holding the
        // current address.
        JsonObject sendObj = new JsonObject();
        JsonArray names = new JsonArray();
        names.add(mUserEmail);
        sendObj.add("usernames", names);
        RequestBody body = OldRestClient.getBodyFromJson(sendObj);

        AppSingleton.getInstance().mOldAPIService.resendInvite(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A page that the user has left has no activity or views to update.
                if (getActivity() == null) return;
                // On success, the description is cleared and the button is relabelled, disabled
                // and recoloured, so the invite cannot be sent twice from this page. Any non-2xx
                // reply shows the host's generic server error.
                if (response.isSuccessful()) {
                    SetUpStepFragment.this.textUnderBox.setText("");
                    SetUpStepFragment.this.loginButton.setText("Invite Sent!");
                    SetUpStepFragment.this.loginButton.setEnabled(false);
                    SetUpStepFragment.this.loginButton.setBackgroundColor(ContextCompat.getColor(SetUpStepFragment.this.getContext(), R.color.boring_green));
                    SetUpStepFragment.this.loginButton.setTextColor(ContextCompat.getColor(SetUpStepFragment.this.getContext(), R.color.white));
                } else {
                    ((TotemActivity) getActivity()).showGenericServerError();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (getActivity() == null) return;
                ((TotemActivity) getActivity()).showGenericServerError();

            }
        });

    }

    /**
     * The first-name and last-name boxes are local variables captured by the watchers and editor
     * listeners below.
     */
    private void initSecondFragment(ViewGroup layout) {
        EditText mFirstNameET = layout.findViewById(R.id.first_name);
        EditText mLastNameET = layout.findViewById(R.id.last_name);

        mFirstNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each name watcher reports both names and reads the other box's current text, so
                // the listener always receives the full pair. For example, typing "A" into first
                // name while last name holds "Lee" calls onNameModified("A", "Lee").
                getListener().onNameModified(s.toString().trim(), mLastNameET.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Next on the first-name box only moves focus to the last-name box; Next on the last-name
        // box asks the listener to advance.
        mFirstNameET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                mLastNameET.requestFocus();
            }
            return false;
        });

        mLastNameET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                getListener().onImeOptionsButtonClicked(AccountSetUpActivity.STEP_TWO);
            }
            return false;
        });

        // The first name is prefilled before the last-name box is filled. Its watcher therefore
        // first reports (first, ""), and filling the last name below then reports both values.
        if(!mUserFirstName.isEmpty())
            mFirstNameET.setText(mUserFirstName);

        mFirstNameET.requestFocus();

        mLastNameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getListener().onNameModified(mFirstNameET.getText().toString().trim(), s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        if(!mUserLastName.isEmpty())
            mLastNameET.setText(mUserLastName);
    }

    /**
     * The password page follows the same pattern as the other pages: watcher, prefill, focus, then
     * the Next handler.
     */
    private void initThirdFragment(ViewGroup layout) {
        EditText password = (EditText) layout.findViewById(R.id.password);

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimming means leading and trailing spaces in the password never reach the
                // listener.
                getListener().onPasswordModified(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The prefill comes after the watcher, so the listener receives a seeded password without
        // the user typing.
        if(!mUserPassword.isEmpty())
            password.setText(mUserPassword);

        password.requestFocus();

        password.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                getListener().onImeOptionsButtonClicked(AccountSetUpActivity.STEP_THREE);
            }
            return false;
        });
    }
}

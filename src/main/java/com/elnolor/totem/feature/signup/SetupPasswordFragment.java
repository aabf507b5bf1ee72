/*
 * Shows only the password page, built from the step-three layout, and forwards each trimmed edit
 * and the keyboard's Next action to a SetUpFragmentsInterface. Both newInstance overloads go
 * through init, which passes the listener to the one-argument constructor. Once the activity is
 * created, the fragment keeps the soft keyboard visible so the focused password box can take input
 * right away.
 */
package com.elnolor.totem.feature.signup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnolor.totem.R;
import com.elnolor.totem.base.TotemFragment;
import com.elnolor.totem.utils.callback.SetUpFragmentsInterface;

public class SetupPasswordFragment extends TotemFragment {

    private SetUpFragmentsInterface mListener;

    public SetupPasswordFragment() {
    }

    /**
     * The listener comes only through this constructor; the system uses the no-argument one
     * when it recreates the fragment. getListener falls back to the host activity when it is null.
     */
    public SetupPasswordFragment(SetUpFragmentsInterface listener){
        mListener = listener;
    }

    public static SetupPasswordFragment newInstance(int position, SetUpFragmentsInterface listener, String password) {
        return init(position, listener);
    }

    public static SetupPasswordFragment newInstance(int position, SetUpFragmentsInterface listener, String firstName, String lastName) {
        return init(position, listener);
    }

    private static SetupPasswordFragment init(int position, SetUpFragmentsInterface listener) {
        SetupPasswordFragment fragment = new SetupPasswordFragment(listener);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the keyboard up, since the password box takes focus as soon as the view is built.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses fragment_set_up_step_3, so the layout must contain an EditText with the id
        // password.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.fragment_set_up_step_3, container, false);
        initThirdFragment(view);
        return view;
    }

    private SetUpFragmentsInterface getListener() {
        if (mListener == null) {
            // Casting the host to AccountSetUpActivity throws ClassCastException if any other
            // activity hosts this fragment.
            mListener = (AccountSetUpActivity) getActivity();
        }
        return mListener;
    }

    private void initThirdFragment(LinearLayout view) {
        EditText password = (EditText) view.findViewById(R.id.password);

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, and the trimmed text means surrounding spaces never
                // reach the listener.
                getListener().onPasswordModified(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        password.requestFocus();

        password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    // Asks the listener to advance past step three. Returning false below still
                    // lets the default editor-action handling run.
                    getListener().onImeOptionsButtonClicked(AccountSetUpActivity.STEP_THREE);
                }
                return false;
            }
        });
    }
}

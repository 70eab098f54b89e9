package com.tortara.neowizonstudio.vanvan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortara.neowizonstudio.vanvan.util.ResourceUtils;
import com.tortara.neowizonstudio.vanvan.util.Utils;
import com.u8.sdk.plugin.U8User;

/**
 * The login screen: one button for each channel. The choice goes to the user plugin and the screen
 * closes.
 */
public class LoginFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResourceUtils.getLayoutId(getActivity(), "fragment_login"), container, false);
        bindButton(view, "btn_google", "Google", "#DB4437");
        bindButton(view, "btn_facebook", "Facebook", "#3B5998");
        bindButton(view, "btn_naver", "Naver", "#03C75A");
        return view;
    }

    private void bindButton(View view, String id, final String type, String color) {
        View button = view.findViewById(ResourceUtils.getId(getActivity(), id));
        // each button gets its own copy of the shared background before it is coloured
        button.getBackground().mutate();
        Utils.changeBtnDrawable(button, color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                U8User.getInstance().login(type);
                getActivity().finish();
            }
        });
    }
}

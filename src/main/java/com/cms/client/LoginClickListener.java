/*
 * Checks the login form and, if every check passes, logs in to the server. The fields are checked
 * in a fixed order: IP present, IP format, port present, port numeric, user name, password. The
 * first check that fails shows its own toast and stops. On a successful login the new client is
 * stored in the app and the login details are saved. The main screen is then opened, a LOGIN
 * command is sent, and the login screen closes.
 */
package com.cms.client;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cms.media.AddressValidator;
import com.cms.media.RemoteCommand;
import com.cms.media.TaskExecutor;
import com.intelbras.client.R;

final class LoginClickListener
    implements android.view.View.OnClickListener
{

    LoginClickListener(LoginActivity loginactivity)
    {
        super();
        activity = loginactivity;
    }

    public final void onClick(View view)
    {
// Only the invalid-IP branch leaves this block by break. All other outcomes return at the end of
// the block, so the format toast after it is shown only for a bad IP.
label0:
        {
            if(activity.ipInput.getText() != null && activity.ipInput.getText().length() != 0)
            {
                // An IP that isValidIp rejects breaks out to the format error toast.
                if(!AddressValidator.isValidIp(activity.ipInput.getText().toString()))
                    break label0;
                if(activity.portInput.getText() != null && activity.portInput.getText().length() != 0)
                {
                    try
                    {
                        // The parsed number is thrown away. This call only tests that the text
                        // parses as an integer, so text such as "80a" fails.
                        Integer.valueOf(activity.portInput.getText().toString());
                    }
                    catch(NumberFormatException numberformatexception)
                    {
                        Toast.makeText(activity, R.string.tip_login_port_error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if(activity.username.getText() != null && activity.username.getText().length() != 0)
                    {
                        if(activity.password.getText() != null && activity.password.getText().length() != 0)
                        {
                            String address = activity.ipInput.getText().toString() + ":" + activity.portInput.getText().toString();
                            String user = activity.username.getText().toString();
                            String password = activity.password.getText().toString();
                            WebServiceClient webserviceclient = new WebServiceClient(address, user, password, activity.ipInput.getText().toString(), activity.portInput.getText().toString());
                            // The app keeps the client only when login returns true, and a failure
                            // shows a long toast.
                            if(webserviceclient.login())
                            {
                                activity.app.client = webserviceclient;
                                // If remember is off, the address is still saved but the user name
                                // and password are stored as empty strings.
                                if(activity.rememberCheck.isChecked())
                                    activity.app.saveLogin(true, activity.ipInput.getText().toString() + ":" + activity.portInput.getText().toString(), user, password);
                                else
                                    activity.app.saveLogin(false, activity.ipInput.getText().toString() + ":" + activity.portInput.getText().toString(), "", "");
                                Intent intent = new Intent(activity, MainActivity.class);
                                activity.startActivity(intent);
                                // The LOGIN command is sent after the main screen is started. It
                                // carries the app's token, -1 and an empty string.
                                TaskExecutor.execute(activity.app.client, RemoteCommand.LOGIN.getCode(), activity.app.getToken(), -1, "");
                                // Finishing removes the login screen from the back stack.
                                activity.finish();
                            } else
                            {
                                Toast.makeText(activity, activity.getString(R.string.loginfailed), Toast.LENGTH_LONG).show();
                            }
                        } else
                        {
                            Toast.makeText(activity, R.string.tip_login_input_password, Toast.LENGTH_SHORT).show();
                        }
                    } else
                    {
                        Toast.makeText(activity, R.string.tip_login_input_username, Toast.LENGTH_SHORT).show();
                    }
                } else
                {
                    Toast.makeText(activity, R.string.tip_login_input_port, Toast.LENGTH_SHORT).show();
                }
            } else
            {
                Toast.makeText(activity, R.string.tip_login_input_ip, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Toast.makeText(activity, R.string.tip_login_ip_format_error, Toast.LENGTH_SHORT).show();
    }

    final LoginActivity activity;
}

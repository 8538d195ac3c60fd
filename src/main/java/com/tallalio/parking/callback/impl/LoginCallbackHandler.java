/*
 * Routes the replies to login, re-login, verification-code and log-off requests to a
 * UserSessionManager held in a Manager context. Login and re-login replies are parsed into
 * CGUserData and passed to the session manager's success callbacks. Failures are dispatched to the
 * session manager with their status and followed by message 1000 on its handler. A 401 sets extra
 * state on the session manager for re-login and log-off.
 */
package com.tallalio.parking.callback.impl;

import com.tallalio.parking.callback.CallbackHandler;
import com.tallalio.parking.callback.Route;
import com.tallalio.parking.chargestation.UserSessionManager;
import com.tallalio.parking.common.util.LogUtil;
import com.tallalio.parking.db.CGUserData;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

public class LoginCallbackHandler extends CallbackHandler {


    /**
     * Shared by login and relogin to bind the reply body to CGUserData.
     */
    ObjectMapper objectMapper = new ObjectMapper();
   public final static  String LOGIN = "LOGIN";

    @Route(route = LOGIN)
    public void login(JSONObject response,int httpStatus)
    {
        Manager manager = (Manager) getContext();
        UserSessionManager loginManger = manager.getLoginManager();
        // A 204 is treated like 200 and the body is still parsed; if parsing throws, only a log
        // line is written, so onLoginSuccess is skipped and no message is sent.
        if(httpStatus == 200 || httpStatus == 204)
        {
            try {
                CGUserData user = objectMapper.readValue(response.toString(), CGUserData.class);
                manager.getLoginManager().onLoginSuccess(user);
            }catch(Exception e)
            {
                LogUtil.log("login :" + e.getMessage());
            }
        }else
        {
            // dispatchResponse runs before message 1000 is queued on the session manager's
            // handler.
            loginManger.dispatchResponse(response, httpStatus);
            loginManger.getHandler().sendEmptyMessage(1000);
        }
    }

    public final static String RELOGIN ="RELOGIN";

    @Route(route = RELOGIN)
    public void relogin(JSONObject response,int httpStatus)
    {
        Manager manager = (Manager) getContext();
        if(httpStatus == 200 || httpStatus == 204)
        {
            try {
                CGUserData user = objectMapper.readValue(response.toString(), CGUserData.class);
                manager.getLoginManager().onReLoginSuccess(user);
            }catch(Exception e)
            {
                LogUtil.log("login :" + e.getMessage());
            }
        }else
        {
            manager.getLoginManager().dispatchResponse(response, httpStatus);
            // A re-login rejected with 401 marks a logout as pending, after the error body has
            // been dispatched.
            if(httpStatus == 401)
            {
                manager.getLoginManager().setLogoutPending(true);
            }
            manager.getLoginManager().getHandler().sendEmptyMessage(1000);
        }
    }


    public final static String VERIFY_CODE = "VERIFY_CODE";
    @Route(route= VERIFY_CODE)
    public void verifyCode(JSONObject response,int httpStatus)
    {
        Manager manager = (Manager) getContext();
        if(httpStatus == 200 || httpStatus == 204)
        {
            try {
                // The reply body is not read; success is reported only through message 103.
                manager.getLoginManager().getHandler().sendEmptyMessage(103);
            }catch(Exception e)
            {
                LogUtil.log("verifyCode :" + e.getMessage());
            }
        }else
        {
            manager.getLoginManager().dispatchResponse(response, httpStatus);
            manager.getLoginManager().getHandler().sendEmptyMessage(1000);
        }

    }

    public final static String LOGOFF = "LOGOFF";
    @Route(route = LOGOFF)
    public void logOff(JSONObject response,int httpStatus)
    {
        Manager manager = (Manager) getContext();
        if(httpStatus == 200 || httpStatus == 204)
        {
            try {
                // logout is posted to the session manager's handler, so it runs when that handler
                // processes it rather than inside this callback.
                manager.getLoginManager().getHandler().post(manager.getLoginManager()::logout);
            }catch(Exception e)
            {
                LogUtil.log("verifyCode :" + e.getMessage());
            }
        }else
        {
            if(httpStatus == 401)
            {
                // On 401 the string LOGOFF is stored as the pending method before the error is
                // dispatched and message 1000 is sent.
                manager.getLoginManager().setPendingMethod("LOGOFF");
            }
            manager.getLoginManager().dispatchResponse(response, httpStatus);
            manager.getLoginManager().getHandler().sendEmptyMessage(1000);
        }

    }


    /**
     * Context holder whose session manager must be set before any of these routes fire, because
     * every handler reads it without a null check.
     */
    public static class Manager
    {
        public UserSessionManager getLoginManager() {
            return loginManager;
        }

        public void setLoginManager(UserSessionManager loginManager) {
            this.loginManager = loginManager;
        }

        private UserSessionManager loginManager;
    }
}

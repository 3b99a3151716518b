package com.r1.r1androidproject;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.MessageForwardingService;
import com.unity3d.player.PitayaUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.pribeza.lyealmvkgfrgx.TtcgaCosumerData;
import com.pribeza.lyealmvkgfrgx.TtcgaPlatformCallBack;
import com.pribeza.lyealmvkgfrgx.TtcgaPlatformLib;
import com.pribeza.lyealmvkgfrgx.TtcgaRoleInfo;
import com.pribeza.lyealmvkgfrgx.TtcgaServiceInfo;
import com.pribeza.lyealmvkgfrgx.TtcgaUserInfo;

public class R1MainActivity extends PitayaUnityPlayerActivity {
	private R1MainActivity m_Activity;

	final String TAG = "R1MainActivity";

	public R1MainActivity(){
		super();
	}
	
	private static R1MainActivity m_activity;

	private static final String EXTRA_FROM = "google.message_id";
	private static final String EXTRA_MESSAGE_ID_KEY = "google.message_id";
	private static final String EXTRA_MESSAGE_ID_KEY_SERVER = "message_id";

	@Override
	protected void onNewIntent(Intent intent) {
		// Relays every new intent's extras and data to Firebase's forwarding service as a RECEIVE
		// action, so messaging data delivered through a relaunch still reaches Firebase Messaging.
		Intent forwardingService = new Intent(this, MessageForwardingService.class);
		forwardingService.setAction("com.google.android.c2dm.intent.RECEIVE");
		forwardingService.putExtras(intent);
		forwardingService.setData(intent.getData());
		MessageForwardingService.enqueueWork(this, forwardingService);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The static reference is set before anything else in onCreate.
		m_activity = this;
		// Any inherited player is quit and cleared before super.onCreate runs, so the base class
		// starts from a null player.
		if (mUnityPlayer != null) {
			mUnityPlayer.quit();
			mUnityPlayer = null;
		}
		
		super.onCreate(savedInstanceState);

		m_Activity = this;

		//初始化TtcgaPlatformLib,需要传入的参数是Activity和Activity的回调类TtcgaPlatformCallBack
		TtcgaPlatformLib.getInstance().firrdaInit(m_Activity, new TtcgaPlatformCallBack() {
			//（1）初始化接口返回值，用户通过日志查看返回的结果
			//成功为true,失败为false。
			@Override
			public void onfirrdaInitResult(boolean resultCode) {

				if(resultCode==true){
					System.out.println("TtcgaPlatformLib 初始化成功");
				}

				System.out.println("TtcgaPlatformLib resultCode = "+ resultCode);

				// Passes the boolean as the bare text "true" or "false", which CallUnityFunc
				// embeds as a JSON boolean.
				CallUnityFunc("OnInit", "" + resultCode);
			}

			//（2）登录成功，包含用户信息
			@Override
			public void onfirrdaLoginSuccess(TtcgaUserInfo userInfo) {

				Log.v(TAG, "TtcgaPlatform 登录成功：id=" + userInfo.getUserId() + " isNewUser=" + userInfo.isNewUser());

				// Every field is written as a JSON string, so isNewUser reaches Unity as "true" or
				// "false" in quotes, not as a boolean.
				String jsStr = "{\"uid\":\"" + userInfo.getUserId() + "\",\"isNewUser\":\"" + userInfo.isNewUser() + "\",\"token\":\"" + userInfo.getToken() + "\"}";

				CallUnityFunc("OnLoginSuccess", "" + jsStr);
			}

			//（3）切换账号
			@Override
			public void onfirrdaSwitchAccountResult() {

				Log.v(TAG, "TtcgaPlatform 切换账号，请回到登录界面");
				// "-1" becomes a JSON number value in the message.
				CallUnityFunc("OnSwitchAccount", "-1");
			}

			//（绑定账号接口）
			@Override
			public void onfirrdaBindAccountResult(boolean iBind) {

				Log.v(TAG, "TtcgaPlatform BindAccount" + iBind);
				CallUnityFunc("OnBindAccount", "" + iBind);
			}
		});

	}

	//登录接口
	public void Login(){
		Log.v(TAG, "login*****");

		TtcgaPlatformLib.getInstance().firrdaLogin(m_Activity);
	}

	//注销登录接口
	public void Logout(){
		Log.v(TAG, "logout*****");

		TtcgaPlatformLib.getInstance().firrdaLogout(m_Activity);
	}

	//绑定账号接口
	public void BindAccount(){
		Log.v(TAG, "bindAccount*****");

		TtcgaPlatformLib.getInstance().firrdaBindAccount(m_Activity);
	}
	//----------------bindAccount----------------->

	//<-----------------checkBindAccount---------------

	//查询绑定账号信息接口
	public void CheckBindAccount(){
		Log.v(TAG, "checkBindAccount*****");

		TtcgaPlatformLib.getInstance().firrdaCheckBindAccount(m_Activity);
	}

	//<-----------------serverReport---------------
	//角色登录接口
	public void ServerReport(String server_id, String role_id, String role_name, String level){
		Log.d(TAG, "serverReport => " + "server_id:" + server_id + ";role_id:" + role_id + ";role_name:" + role_name + ";level:" + level);

		TtcgaServiceInfo serverInfo = new TtcgaServiceInfo();

		serverInfo.setSid(server_id);
		serverInfo.setRole_id(role_id);
		serverInfo.setRole_name(role_name);
		serverInfo.setRole_level(level);

		// Level is passed as text, unchanged from the caller.
		TtcgaPlatformLib.getInstance().firrdaServerLoginReport(m_Activity, serverInfo);
	}

	//<-----------------roleReport---------------
	//角色升级接口
	public void RoleReport(String server_id, String role_id, String role_name, String level){
		Log.d(TAG, "roleReport => " + "server_id:" + server_id + ";role_id:" + role_id + ";role_name:" + role_name + ";level:" + level);

		TtcgaRoleInfo roleInfo = new TtcgaRoleInfo();

		roleInfo.setSid(server_id);
		roleInfo.setRole_id(role_id);
		roleInfo.setRole_name(role_name);
		roleInfo.setRole_level(level);
		TtcgaPlatformLib.getInstance().firrdaRoleLevelReport(m_Activity, roleInfo);
	}
	//<-----------------roleReport---------------

	//firebase上传事件接口
	public void FirebaseReport(String evt_name)
	{
		Log.d(TAG, "firebaseReport*****" + evt_name);

		TtcgaPlatformLib.getInstance().firrdaFirebaseSubmit(m_Activity, evt_name);
	}

	//<--------------------adjust---------------------
	//adjust上传接口
	public void Adjust(String msg) {
		Log.d(TAG, "adjust*****" + msg);

		TtcgaPlatformLib.getInstance().firrdaAdjustSubmit(m_Activity, msg);
	}
	//<--------------------adjust---------------------

	///<----------------gameExit---------------------
	//退出游戏
	public void GameExit()
	{
		Log.d(TAG, "gameExit*****");

		TtcgaPlatformLib.getInstance().firrdaExit(m_Activity);
	}
	///<----------------gameExit---------------------

	public void Recharge(String productId, String roleID, String roleName, String cp_sid, String serverName, String order){
		Log.d(TAG, "recharge => " + "productId:" + productId + ";roleID:" + roleID + ";roleName:" + roleName + ";cp_sid:" + cp_sid + ";serverName:" + serverName);

		TtcgaCosumerData cosumerInfo = new TtcgaCosumerData();

		cosumerInfo.setProduct_id(productId);
		cosumerInfo.setRole_id(roleID);
		cosumerInfo.setRole_name(roleName);
		cosumerInfo.setCpsid(cp_sid);
		cosumerInfo.setServer_name(serverName);
		// Concatenating with "" means a null order is sent as the text "null", never as null.
		cosumerInfo.setExtension(order + "");

		TtcgaPlatformLib.getInstance().firrdaPay(m_Activity, cosumerInfo);
	}

	protected void CallUnityFunc(String method, String data)
	{
		// Builds {"method":M,"value":V} with data pasted in unquoted, so data must already be a
		// JSON literal: "true", "-1" or an object string. For example, OnInit with data "true"
		// yields {"method":"OnInit","value":true}.
		String JsonRet = "{\"method\":\"" + method + "\",\"value\":" + data + "}";

		Log.d(TAG, "CallUnityFunc => " + method);

		// The Unity scene needs an object named NativeHelper with a MsgHandle method, or the
		// message is not received.
		UnityPlayer.UnitySendMessage("NativeHelper", "MsgHandle", JsonRet);
	}

	//***********************************************退出Activity*********************************************//
	@Override
	protected void onDestroy()
	{
		// Each lifecycle callback below lets the base activity handle the event first, then
		// forwards it to the platform library with this activity.
		super.onDestroy();

		Log.i(TAG, "onDestroy");

		TtcgaPlatformLib.getInstance().onDestroy(this);
	}

	//***********************************************TtcgaPlatformLib基础定制回调方法*********************************************//
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i(TAG, "onActivityResult");

		// The request and result codes are forwarded unchanged so the library can match results of
		// activities it started.
		TtcgaPlatformLib.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onRestart() {
		super.onRestart();

		Log.i(TAG, "onRestart");

		TtcgaPlatformLib.getInstance().onRestart(this);
	}
	@Override
	protected void onPause() {
		super.onPause();

		Log.i(TAG, "onPause");

		TtcgaPlatformLib.getInstance().onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();

		TtcgaPlatformLib.getInstance().onStop(this);
	}
	@Override
	protected void onResume() {
		super.onResume();

		Log.i(TAG, "onResume");
		TtcgaPlatformLib.getInstance().onResume(this);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		TtcgaPlatformLib.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}

/*
 * Bridges a Unity game running in this activity to a platform library for login, account binding,
 * role and server reports, analytics events, payment and exit. The game calls the public methods.
 * Each one logs and then forwards to the library singleton, passing the activity reference that
 * onCreate stores. The library answers through the callback object registered in onCreate, which
 * turns each result into a JSON message for the game by way of CallUnityFunc. Lifecycle,
 * activity-result and permission callbacks are passed on to the same library after the superclass
 * has handled them.
 */
package com.r1.r1androidproject;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.MessageForwardingService;
import com.unity3d.player.PitayaUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.branefen.api.CosumerData;
import com.branefen.api.PlatformCallBack;
import com.branefen.api.PlatformLib;
import com.branefen.api.RoleInfo;
import com.branefen.api.ServiceInfo;
import com.branefen.api.UserInfo;

public class R1MainActivity extends PitayaUnityPlayerActivity {
	/**
	 * Set in onCreate and passed to every library call made from the public bridge methods, so it
	 * is null until onCreate has run.
	 */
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
		// Repackages the incoming intent as a message-receive intent, copying its extras and data,
		// and queues it on the messaging library's forwarding service.
		Intent forwardingService = new Intent(this, MessageForwardingService.class);
		forwardingService.setAction("com.google.android.c2dm.intent.RECEIVE");
		forwardingService.putExtras(intent);
		forwardingService.setData(intent.getData());
		MessageForwardingService.enqueueWork(this, forwardingService);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		m_activity = this;
		// A player left in the inherited field is quit and cleared before the superclass creates
		// the activity.
		if (mUnityPlayer != null) {
			mUnityPlayer.quit();
			mUnityPlayer = null;
		}
		
		super.onCreate(savedInstanceState);

		// Init below and every public bridge method use this stored reference.
		m_Activity = this;

		//初始化TtcgaPlatformLib,需要传入的参数是Activity和Activity的回调类TtcgaPlatformCallBack
		PlatformLib.getInstance().init(m_Activity, new PlatformCallBack() {
			//（1）初始化接口返回值，用户通过日志查看返回的结果
			//成功为true,失败为false。
			@Override
			public void onInitResult(boolean resultCode) {

				if(resultCode==true){
					System.out.println("TtcgaPlatformLib 初始化成功");
				}

				System.out.println("TtcgaPlatformLib resultCode = "+ resultCode);

				// The boolean goes in as a bare JSON literal, so the game receives
				// {"method":"OnInit","value":true} or the same with false.
				CallUnityFunc("OnInit", "" + resultCode);
			}

			//（2）登录成功，包含用户信息
			@Override
			public void onLoginSuccess(UserInfo userInfo) {

				Log.v(TAG, "TtcgaPlatform 登录成功：id=" + userInfo.getUserId() + " isNewUser=" + userInfo.isNewUser());

				// Every field is quoted as a string, even the boolean. For example, new user 42
				// yields {"uid":"42","isNewUser":"true","token":"..."}, which becomes the value of
				// the envelope.
				String jsStr = "{\"uid\":\"" + userInfo.getUserId() + "\",\"isNewUser\":\"" + userInfo.isNewUser() + "\",\"token\":\"" + userInfo.getToken() + "\"}";

				CallUnityFunc("OnLoginSuccess", "" + jsStr);
			}

			//（3）切换账号
			@Override
			public void onSwitchAccountResult() {

				Log.v(TAG, "TtcgaPlatform 切换账号，请回到登录界面");
				// The value -1 is a fixed marker, so the game learns only that a switch happened
				// and not which account.
				CallUnityFunc("OnSwitchAccount", "-1");
			}

			//（绑定账号接口）
			@Override
			public void onBindAccountResult(boolean iBind) {

				Log.v(TAG, "TtcgaPlatform BindAccount" + iBind);
				// The result reaches the game as a bare true or false, as in the init callback.
				CallUnityFunc("OnBindAccount", "" + iBind);
			}
		});

	}

	//登录接口
	public void Login(){
		Log.v(TAG, "login*****");

		PlatformLib.getInstance().login(m_Activity);
	}

	//注销登录接口
	public void Logout(){
		Log.v(TAG, "logout*****");

		PlatformLib.getInstance().logout(m_Activity);
	}

	//绑定账号接口
	public void BindAccount(){
		Log.v(TAG, "bindAccount*****");

		PlatformLib.getInstance().bindAccount(m_Activity);
	}
	//----------------bindAccount----------------->

	//<-----------------checkBindAccount---------------

	//查询绑定账号信息接口
	public void CheckBindAccount(){
		Log.v(TAG, "checkBindAccount*****");

		PlatformLib.getInstance().checkBindAccount(m_Activity);
	}

	//<-----------------serverReport---------------
	//角色登录接口
	public void ServerReport(String server_id, String role_id, String role_name, String level){
		// Copies the four strings, with the level kept as text, into a service-info object and
		// reports it as a server login for that role.
		Log.d(TAG, "serverReport => " + "server_id:" + server_id + ";role_id:" + role_id + ";role_name:" + role_name + ";level:" + level);

		ServiceInfo serverInfo = new ServiceInfo();

		serverInfo.setSid(server_id);
		serverInfo.setRole_id(role_id);
		serverInfo.setRole_name(role_name);
		serverInfo.setRole_level(level);

		PlatformLib.getInstance().serverLoginReport(m_Activity, serverInfo);
	}

	//<-----------------roleReport---------------
	//角色升级接口
	public void RoleReport(String server_id, String role_id, String role_name, String level){
		// Fills a role-info object with the same four fields as ServerReport but sends it through
		// the level report call instead.
		Log.d(TAG, "roleReport => " + "server_id:" + server_id + ";role_id:" + role_id + ";role_name:" + role_name + ";level:" + level);

		RoleInfo roleInfo = new RoleInfo();

		roleInfo.setSid(server_id);
		roleInfo.setRole_id(role_id);
		roleInfo.setRole_name(role_name);
		roleInfo.setRole_level(level);
		PlatformLib.getInstance().roleLevelReport(m_Activity, roleInfo);
	}
	//<-----------------roleReport---------------

	//firebase上传事件接口
	public void FirebaseReport(String evt_name)
	{
		Log.d(TAG, "firebaseReport*****" + evt_name);

		PlatformLib.getInstance().firebaseSubmit(m_Activity, evt_name);
	}

	//<--------------------adjust---------------------
	//adjust上传接口
	public void Adjust(String msg) {
		Log.d(TAG, "adjust*****" + msg);

		PlatformLib.getInstance().adjustSubmit(m_Activity, msg);
	}
	//<--------------------adjust---------------------

	///<----------------gameExit---------------------
	//退出游戏
	public void GameExit()
	{
		Log.d(TAG, "gameExit*****");

		PlatformLib.getInstance().exit(m_Activity);
	}
	///<----------------gameExit---------------------

	public void Recharge(String productId, String roleID, String roleName, String cp_sid, String serverName, String order){
		// The order value is not logged here; it travels only in the extension field.
		Log.d(TAG, "recharge => " + "productId:" + productId + ";roleID:" + roleID + ";roleName:" + roleName + ";cp_sid:" + cp_sid + ";serverName:" + serverName);

		CosumerData cosumerInfo = new CosumerData();

		cosumerInfo.setProduct_id(productId);
		cosumerInfo.setRole_id(roleID);
		cosumerInfo.setRole_name(roleName);
		cosumerInfo.setCpsid(cp_sid);
		cosumerInfo.setServer_name(serverName);
		// Concatenating an empty string turns a null order into the text "null" rather than
		// leaving the field null.
		cosumerInfo.setExtension(order + "");

		PlatformLib.getInstance().pay(m_Activity, cosumerInfo);
	}

	protected void CallUnityFunc(String method, String data)
	{
		// The data is inserted unquoted, so callers must pass something that is already a valid
		// JSON value, such as a literal like true or -1, or a whole object.
		String JsonRet = "{\"method\":\"" + method + "\",\"value\":" + data + "}";

		Log.d(TAG, "CallUnityFunc => " + method);

		// Delivers the envelope to the MsgHandle method of the scene object named NativeHelper;
		// every callback in this class reaches the game through this line.
		UnityPlayer.UnitySendMessage("NativeHelper", "MsgHandle", JsonRet);
	}

	//***********************************************退出Activity*********************************************//
	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		Log.i(TAG, "onDestroy");

		// The library is told after the superclass has finished its own teardown.
		PlatformLib.getInstance().onDestroy(this);
	}

	//***********************************************TtcgaPlatformLib基础定制回调方法*********************************************//
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Log.i(TAG, "onActivityResult");

		// The library sees every activity result, whatever the request code, after the superclass
		// has handled it.
		PlatformLib.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onRestart() {
		super.onRestart();

		Log.i(TAG, "onRestart");

		PlatformLib.getInstance().onRestart(this);
	}
	@Override
	protected void onPause() {
		super.onPause();

		Log.i(TAG, "onPause");

		PlatformLib.getInstance().onPause(this);
	}
	@Override
	protected void onStop() {
		super.onStop();

		// Unlike the other lifecycle hooks, this one writes no log line before forwarding.
		PlatformLib.getInstance().onStop(this);
	}
	@Override
	protected void onResume() {
		super.onResume();

		Log.i(TAG, "onResume");
		PlatformLib.getInstance().onResume(this);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// The permission results are passed on unchanged, so the library can handle requests it
		// made itself.
		PlatformLib.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

}

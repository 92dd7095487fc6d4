/*
 * Runs the login screen. On creation it sets the database path and builds the app directories.
 * When files are missing it copies a bundled SQLite database and several print-template text files
 * out of raw resources, then opens the database. It disables a fixed set of menu rows and warns
 * when SQLite -wal or -shm side files are present. It starts a background upgrade thread when the
 * installed versionCode differs from a stored value, and finally fills the form from row id=1 of
 * t_local_config. The login button checks the credentials through CommonUtil against the shared
 * PublicVariable application object, writes the form back to that same row and opens frmMain.
 */
package dorvenia.BusinessMgr;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;
import dorvenia.BusinessMgr.Adapters.GridAdapter;

public class frmLogin extends Activity
{
	/**
	 * Internal files directory with a trailing slash, set in onCreate and used only to build the
	 * bin subdirectory path.
	 */
	String filesDirPath="";
    EditText loginNameEdit;
    EditText passwordEdit;
    CheckBox rememberCheckBox;
    Button loginButton;
    TextView welcomeLabel;
    /**
     * The Application object cast to PublicVariable, so the start table key, print device name and
     * price-visibility flag set here are seen by every other screen.
     */
    PublicVariable appState;
    ProgressDialog progressDialog;
	Handler handler = new UpgradeHandler(this);
	
	private void loadLocalConfig()
	{
		// Only row id=1 is read; ifnull turns NULL columns into empty strings, so the trim calls
		// below never receive null.
		Cursor cr=DbUtil.query("select ifnull(loginName,''),ifnull(password,''),ifnull(printDeviceName,''),ifnull(startTableKey,'') from t_local_config where id=1", null);
	    while(cr.moveToNext())
	    {
	       	// A blank stored login name means nothing was remembered, so the fields stay empty and
	       	// the checkbox stays unchecked.
	       	if(! cr.getString(0).trim().equals(""))
	       	{
	        	loginNameEdit.setText(cr.getString(0).trim());
	        	passwordEdit.setText(cr.getString(1).trim());	        		       		
	        	appState.setPrintDeviceName(cr.getString(2).trim());
	        	appState.setStartTableKey(cr.getString(3).trim());
	        	rememberCheckBox.setChecked(true);
	       	}
	    }
	    cr.close();
        //默认登录名为admin
	    if(appState.getPriceVisible())  loginNameEdit.setText("admin");
	    int newRand = 0;
	    // A key is generated only when none was stored; it stays in appState and reaches the
	    // database only through the update in btnLogin_OnClick after a successful login.
	    if(appState.getStartTableKey().trim().length() == 0)
	    {
	    	//获取不小于100100的六位随机数
            do
            {
            	// Math.random() lies in [0,1), so this yields 100000 to 799998; a draw such as
            	// 0.0001 gives 100069, which is below 100100 and is drawn again.
            	newRand =(int)(Math.random()*699999.0+100000.0);
            }
            while(newRand < 100100 || newRand > 1000000);
	    	appState.setStartTableKey(newRand + "");
	    }
	}

    public void btnLogin_OnClick(View view)
    {
    	String strLoginName="";
    	String strPassword="";
        StringBuilder strBMsg = new StringBuilder();
        
        strLoginName=loginNameEdit.getText().toString().trim();
        strPassword=passwordEdit.getText().toString().trim();
        // Only the name is required; an empty password is passed on to the credential check
        // unchanged.
        if(strLoginName.equals(""))
        {
        	loginNameEdit.setFocusable(true);
        	strBMsg.append(this.getString(R.string.login_msg_loginname_empty_error));
        }
        if(!strBMsg.toString().equals(""))
        {
            Toast.makeText(frmLogin.this,strBMsg.toString(), Toast.LENGTH_LONG).show();
        }
        else
        {
            // On failure the password is always cleared, and the name is cleared too unless the
            // price-visibility flag fixed it to admin.
            if(!CommonUtil.loadUserByLogin(appState,strLoginName.trim(),strPassword.trim()))
            {
            	if(!appState.getPriceVisible()) loginNameEdit.setText("");	            	
                passwordEdit.setText("");
                Toast.makeText(frmLogin.this,this.getString(R.string.login_msg_error), Toast.LENGTH_LONG).show();
            }
            else
            {
               //如果需要记录，则把登录名和密码保存下来，便于下次自动填入
                String strInsertLoginName,strInsertPassword;
               	strInsertLoginName=loginNameEdit.getText().toString().trim();
              	strInsertPassword=passwordEdit.getText().toString().trim();               	
               	// Both branches store the name and the current start table key; without the tick
               	// an empty password is stored, but the next load still ticks the box because the
               	// name is not blank.
               	if(rememberCheckBox.isChecked())
               	{
               		DbUtil.execute("update t_local_config set loginName=?,password=?,startTableKey=? where id=1",new String[]{strInsertLoginName,strInsertPassword,appState.getStartTableKey()});
               	}
               	else
               	{
               		DbUtil.execute("update t_local_config set loginName=?,password=?,startTableKey=? where id=1",new String[]{strInsertLoginName,"",appState.getStartTableKey()});
               	}
               	//判断屏幕大小，如果不小于640，修改明细格子的宽度
               	WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        		Display d = wm.getDefaultDisplay(); 
        		// Either dimension counts, so a 480x800 screen held in portrait qualifies through
        		// its height.
        		if(d.getWidth() >= 640 || d.getHeight() >=640)
        			GridAdapter.smallWidth=55;
        		//跳转到下一个窗体
                Intent intent = new Intent();
                intent.setClass(frmLogin.this, frmMain.class);
                startActivity(intent);
                // Finishing removes the login screen from the back stack, so Back from frmMain
                // does not return here.
                frmLogin.this.finish();
            }
        }
    }
    
    public void btnQuit_OnClick(View view)
    {
    	frmLogin.this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Requires the manifest's application class to be PublicVariable, otherwise this cast
        // throws ClassCastException.
        appState = ((PublicVariable)getApplicationContext());
        
            setContentView(R.layout.login);                
            setTitle(appState.getAppTitle());    
            
            loginNameEdit = (EditText) findViewById(R.id.txtLoginName);
            passwordEdit = (EditText) findViewById(R.id.txtPassword);
            rememberCheckBox = (CheckBox) findViewById(R.id.chkIsRemember);
            loginButton = (Button) findViewById(R.id.btnLogin);
            welcomeLabel = (TextView) findViewById(R.id.labWelcome);
            
            //隐藏登录名输入框
            loginNameEdit.setVisibility(View.GONE);
            this.setTitle("欢迎使用" + appState.getAppTitle());
            //清除相关的全局变量
            filesDirPath=getApplicationContext().getFilesDir().getAbsolutePath() + "/";    	
            appState.clearSelectedIndex();
            appState.setLastError("");
            // Must be set before any DbUtil call; the copy, the open and every later query depend
            // on it.
            DbUtil.dbPath=CommonUtil.getAppDirectory() + "dorvenia3g.db3";
            //创建所需目录，并在文件不存在时从资源中复制数据库和打印模板
            try
            {            	
            	
            	File DataFileDir = new File(CommonUtil.getAppDirectory());
            	// mkdir creates a single level, so the parent of the app directory must already
            	// exist.
            	if(!DataFileDir.exists())
       			 DataFileDir.mkdir();

               	File DirBin = new File(CommonUtil.getAppDirectory() + "bin");
               	if(!DirBin.exists())
          			 DirBin.mkdir();

           		File DirFilesBin = new File(filesDirPath + "bin");
               	if(!DirFilesBin.exists())
          			 DirFilesBin.mkdir();

               	File DbFile = new File(DbUtil.dbPath);
               	if(!DbFile.exists())
                {
               		// The database is written to a .tmp file and renamed afterwards, so an
               		// interrupted copy never leaves a partial file at dbPath that would make the
               		// exists check skip the copy on the next launch.
               		InputStream ins= this.getResources().openRawResource(R.drawable.dorvenia3g);
            	   FileOutputStream fos = new FileOutputStream(DbUtil.dbPath + ".tmp");
            	   byte[] buffer = new byte[8192];
            	   int count = 0;
            	   while((count = ins.read(buffer)) > 0)
            	   {
            		   fos.write(buffer,0,count);
            	   }
            	   fos.close();
            	   ins.close();
            	   // A failed rename throws, which lands in the catch below and closes the
            	   // activity.
            	   if(!new File(DbUtil.dbPath + ".tmp").renameTo(DbFile))
            		   throw new java.io.IOException("rename " + DbUtil.dbPath);
                   
                   //显示关于窗体
            	   Intent intent = new Intent();
            	   // The about screen opens only on the launch that first creates the database.
            	   intent.setClass(this, frmAbout.class);
            	   startActivity(intent);
                }
                
                // Each template is copied only when absent, so a template edited on the device is
                // never overwritten; these copy straight to the final name with no temporary file.
                File DbSaleFile = new File(CommonUtil.getAppDirectory()+"销售开单打印模板.txt");
               	if(!DbSaleFile.exists())
                {
               		InputStream ins= this.getResources().openRawResource(R.drawable.carsaletemplate);
               		FileOutputStream fos = new FileOutputStream(CommonUtil.getAppDirectory()+"销售开单打印模板.txt");
            	   byte[] buffer = new byte[1024];
            	   int count = 0;
            	   while((count = ins.read(buffer)) > 0)
            	   {
            		   fos.write(buffer,0,count);
            	   }
            	   fos.close();
            	   ins.close();
                }
                
               	File DbSaleFile1 = new File(CommonUtil.getAppDirectory()+"订单上报打印模板.txt");
               	if(!DbSaleFile1.exists())
                {
               		InputStream ins= this.getResources().openRawResource(R.drawable.ordersaletemplate);
               		FileOutputStream fos = new FileOutputStream(CommonUtil.getAppDirectory()+"订单上报打印模板.txt");
             	   byte[] buffer = new byte[1024];
             	   int count = 0;
             	   while((count = ins.read(buffer)) > 0)
             	   {
             		   fos.write(buffer,0,count);
             	   }
             	   fos.close();
             	   ins.close();
                 }
                
               	File DbSaleFile2 = new File(CommonUtil.getAppDirectory()+"销售退货打印模板.txt");
               	if(!DbSaleFile2.exists())
                {
               		InputStream ins= this.getResources().openRawResource(R.drawable.orderreturntemplate);
               		FileOutputStream fos = new FileOutputStream(CommonUtil.getAppDirectory()+"销售退货打印模板.txt");
             	   byte[] buffer = new byte[1024];
             	   int count = 0;
             	   while((count = ins.read(buffer)) > 0)
             	   {
             		   fos.write(buffer,0,count);
             	   }
             	   fos.close();
             	   ins.close();
                 }
               	
               	File PrintSetupFile = new File(CommonUtil.getAppDirectory()+"打印模板参数.txt");
               	if(!PrintSetupFile.exists())
                {
               		InputStream ins= this.getResources().openRawResource(R.drawable.printsetup);
               		FileOutputStream fos = new FileOutputStream(CommonUtil.getAppDirectory()+"打印模板参数.txt");
             	   byte[] buffer = new byte[1024];
             	   int count = 0;
             	   while((count = ins.read(buffer)) > 0)
             	   {
             		   fos.write(buffer,0,count);
             	   }
             	   fos.close();
             	   ins.close();
                 }

            	// Opened only after the copy, so a first launch opens the freshly written file.
            	DbUtil.openDatabase();
            } 
            catch (Exception e)
            {
                // Any failure in directory creation, copying or opening ends the activity before
                // anything queries the database.
                Log.e("login error:",e.getMessage());
                Toast.makeText(frmLogin.this,"数据库初始化失败", Toast.LENGTH_LONG).show();
                frmLogin.this.finish();
                return;
            }         

            File fImagesDir = new File(CommonUtil.getAppDirectory() + "Images/");
          	if(!fImagesDir.exists())
               	fImagesDir.mkdir();
            //先去查找是否出现错误的文件
                File fWalFile=new File(CommonUtil.getAppDirectory() + "dorvenia3g.db3-wal");
                File fShmFile=new File(CommonUtil.getAppDirectory() + "dorvenia3g.db3-shm");
               	// These files are checked after openDatabase has run; the dialog only shows the
               	// warning, and its button just dismisses it.
               	if(fWalFile.exists() || fShmFile.exists())
               	{
               		new AlertDialog.Builder(this)
    			    .setTitle("严重警告")
    			    .setMessage("由于不可预测原因，手机版数据库出现错误，请尽快将手机版中数据全步同步到电脑版中，然后执行以下操作，否则数据库彻底损坏将不可恢复未同步数据！"
    			    		+ "\n\n第1步、卸载本软件；"
    			    		+ "\n第2步、删除存储卡中的BusinessMgr文件夹；"
    			    		+ "\n第3步、重新安装软件并同步数据。")
    			    .setPositiveButton("关闭",new OnClickListener()
    			    {
                        public void onClick(DialogInterface dialog,
                                int whichButton)
                        {                                                                        
                        }
                    }                         
               		).show();
               	}
               
                //禁用部分菜单
	            String fetchSql="update t_menu set isEnabled=0 where id in (15,17,35,36,"
	                                	+"55,56,57,41,63,67,79,21,54,58,59,52)";
	            // Runs on every launch, so these rows are disabled again even if something else
	            // enabled them.
	            DbUtil.execute(fetchSql, null);
	            
	            PackageManager pm = this.getPackageManager();
	            int oldVersionCode = 0;
	    		try 
		    	{
		    		PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
		    		// If the lookup fails, versionCode stays 0 and is compared as such below.
		    		oldVersionCode = pi.versionCode;
		    	} catch (NameNotFoundException e) 
		    	{
		    		e.printStackTrace();
		    	}
		         //旧的数据库版本号
		         int oldDbVer=Integer.valueOf(DbUtil.queryScalar("select printDeviceName from t_local_config", null).toString().trim());		           
		    	// start() returns immediately, so onCreate goes on to the remaining updates and
		    	// loadLocalConfig while the upgrade thread runs behind the spinner.
		    	if(oldVersionCode != oldDbVer)
		    	{
		            //启动新线程来处理数据库升级，
		             progressDialog= new ProgressDialog(frmLogin.this);
		             progressDialog.setMessage("数据库在升级，请稍等...");
		             progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		             progressDialog.show();
		             new DbUpgradeThread(frmLogin.this,oldVersionCode,oldDbVer).start();
		    	}
                
                if(appState.getPriceVisible())
                {
                  //使得各用户的同步信息为“只查看图片”	
                    fetchSql="update t_user set isSyncFile='只查看图片'";
	                // Sets the value for every row of t_user without a filter.
	                DbUtil.execute(fetchSql, null);
                }
                
                //如果是横屏显示，则更换图片资源
                if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                {
                	RelativeLayout rl = (RelativeLayout) findViewById(R.id.frmLoginRL);
                	// Only the background image changes; the layout resource is the same in both
                	// orientations.
                	rl.setBackgroundResource(R.drawable.frmloginh);
                }
                // Called last, because it needs the open database and the appState fields prepared
                // above.
                loadLocalConfig();
    }
    
}

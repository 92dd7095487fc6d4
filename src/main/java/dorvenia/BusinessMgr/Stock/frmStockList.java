/*
 * Activity that lists stock entries page by page from the local database, joining storages, stock
 * and products. Rows are filtered by the granted classes and brands, the company's storages, an
 * optional single store and, when prices are hidden, enabled products. onCreate wires the buttons
 * and loads the first page if browsing is allowed. reloadList counts matching rows, clamps
 * currentPage, then fetches one page into a new RecordAdapter. The search screen's condition
 * string comes back in onActivityResult and becomes searchClause, which both queries append. Stock
 * detail screens trigger a reload when they report an update.
 */
package dorvenia.BusinessMgr.Stock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Hashtable;

import dorvenia.BusinessMgr.Adapters.Cell;
import dorvenia.BusinessMgr.Adapters.RecordAdapter;
import dorvenia.BusinessMgr.Adapters.Row;
import dorvenia.BusinessMgr.R;
import dorvenia.BusinessMgr.UtilClass.CommonUtil;
import dorvenia.BusinessMgr.UtilClass.DbUtil;
import dorvenia.BusinessMgr.UtilClass.PublicVariable;

public class frmStockList extends Activity {
	     
    /**
     * Application object cast from getApplicationContext; every method reads rights, grants,
     * company, store and paging limits from it.
     */
    PublicVariable appState; 
	
     /**
      * Holds " and ..." conditions from the last search, appended verbatim to both queries, so it
      * is either empty or starts with " and ".
      */
     StringBuilder searchClause=new StringBuilder(); 
     /*保存查询值*/
     Hashtable searchValues=new Hashtable();
     /**
      * When 1, reloadList runs neither local query and shows an empty list; any other value reads
      * the local tables.
      */
     int searchBound=2;/*1-远程*/
	 /********************************************分页变量*********************************************/  
	  String pageInfo="";
	  /*单页记录数*/
	  int pageSize=30;
	  /*总记录数*/
	  int recordCount=0;
	  /*总页数*/
	  int pageCount=0;
	  /*当前页*/
	  int currentPage=0;
	  /**
	   * Page query of the most recent local load; remote scope leaves it unchanged.
	   */
	  String lastSql="";
	  /***********************************************控件*********************************************/
	     TextView pageInfoView;
	     TextView addButton;
	     TextView deleteButton;
	     TextView screenButton;
	     TextView prevButton;
	     TextView nextButton;
	     TextView printButton;
	     TextView searchButton;
	     TextView closeButton;
	     ListView listView;
	     /**
	      * Replaced by a new instance on every reload.
	      */
	     RecordAdapter adapter;
   /***********************************************方法*********************************************/
	     final void reloadList()
	     {
	    	 // Remote scope hides the print button; nothing in this method shows it again.
	    	 if(searchBound==1)
	    	 printButton.setVisibility(View.GONE);
	    	 // Without browse right nothing reloads, and the buttons keep whatever state they had.
	    	 if(appState.getBrowseRight()==0)return;/*检查是否有权限*/
	    	 // Paging and search stay disabled until the page is built; updatePageButtons and the
	    	 // last lines act on them again.
	    	 prevButton.setEnabled(false); 
			 prevButton.setTextColor(Color.GRAY);
			 nextButton.setEnabled(false); 
			 nextButton.setTextColor(Color.GRAY);
			 searchButton.setEnabled(false); 
			 searchButton.setTextColor(Color.GRAY);
			 ArrayList<Row> rows = new ArrayList<Row>();
	          StringBuilder sql=new StringBuilder();
	          String group="";
	          // A grant string longer than two characters is inserted as an IN list, so it must be
	          // comma-separated SQL values; shorter strings add no restriction.
	          if(appState.getProductClassGrant().length()>2)
	          {
	         group+=" and p.productClass in ("+ appState.getProductClassGrant() +")";
	          }
	          if(appState.getTradeMarkGrant().length()>2)
	          {
	        	  group+=" and p.tradeMark in ("+ appState.getTradeMarkGrant() +")";
	          } 
	          
	        // Uses the same inner joins and WHERE filters as the page query below, so recordCount
	        // counts the rows that paging walks through.
	        sql.append("select count(1) from t_storage s join t_stock s1 on s.id=s1.storageId "
	        +"join t_product p on s1.productId=p.id where 1=1 ");
		    sql.append(group); 
			sql.append(searchClause.toString());
			// Only storages linked to the company code through t_storageToOrg qualify.
			sql.append(" and s1.storageId in (select storageId from t_storageToOrg where orgId="+appState.getCompanyCode()+")");
			// In report mode the list narrows to the single configured store.
			sql.append(appState.getReportMode()?(" and s.id="+appState.getStoreId()):"");
			sql.append(appState.getPriceVisible()?"":" and p.isEnabled=1");
			// Remote scope keeps the previous recordCount, and so does a blank scalar result.
			if(searchBound!=1){
		    String temp= DbUtil.queryScalar(sql.toString(),null);
			if(!temp.trim().equals(""))
				this.recordCount=Integer.valueOf(temp);
			}
			 /*计算分页*/
			 if(searchBound==1)this.pageSize=appState.getCacheSize();
			 else
			 this.pageSize=appState.getCacheLimit();
			 // Ceiling division: 65 records with pageSize 30 gives 2 full pages plus 1, so 3,
			 // while 60 gives exactly 2. pageSize must not be 0 here.
			 this.pageCount=recordCount%pageSize==0?recordCount/pageSize:recordCount/pageSize+1;/*总页数*/
			 // With results, an unset page becomes 1; with none, the page is forced to 0.
			 if(this.pageCount>0)
			 {
				 if(this.currentPage==0)
				 this.currentPage=1;
			 }
			 else
			 {
				 this.currentPage=0; 
			 } 
			 // Clamps when the count shrank, e.g. currentPage 4 with pageCount 3 becomes 3.
			 if(this.currentPage>this.pageCount)
				 this.currentPage=this.pageCount;
			 this.pageInfo=this.getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(this.recordCount)).replace("pageCount", String.valueOf(this.pageCount)).replace("currentPage", String.valueOf(this.currentPage)); 
			 this.pageInfoView.setText((searchBound==1?"远程记录  ":"手机记录  ")+this.pageInfo);
			 StringBuilder sql2=new StringBuilder();
			// Column order is read by index below: 0 stock id, 1 name, 2 storage name, 3 trade
			// mark, spec and model names joined by '-', 4 quantity, 5 quantity minus lower limit,
			// 6 warning flag. The name has no prefix when assRate1 is 1 or quantity/assRate1 is 0;
			// otherwise the quotient, assUnit1 and '-' come first, e.g. a quotient of 2 gives "2"
			// + assUnit1 + "-".
			sql2.append("select s1.id,case when p.assRate1 = 1 then '' when (s1.quantity/p.assRate1) = 0 then '' else ifnull((s1.quantity/p.assRate1) || p.assUnit1 || '-','') end || p.productName,s.storageName,ifnull(p2.paraName,'') || '-' || ifnull(p3.paraName,'') || '-' || ifnull(p4.paraName,'') tradeMark,s1.quantity,round(s1.quantity-s1.lowerQuantity,2) subQuantity,s1.isWarning " 
		    +"from t_storage s join t_stock s1 on s.id=s1.storageId "
		    +"join t_product p on s1.productId=p.id "
		    +"left join t_parameter p2 on p.tradeMark=p2.id "
		    +"left join t_parameter p3 on p.spec=p3.id "
		    +"left join t_parameter p4 on p.model=p4.id where 1=1 ");
		    sql2.append(group); 
			sql2.append(searchClause.toString());
			sql2.append(" and s1.storageId in (select storageId from t_storageToOrg where orgId="+appState.getCompanyCode()+")");
			sql2.append(appState.getReportMode()?(" and s.id="+appState.getStoreId()):"");
			sql2.append(appState.getPriceVisible()?"":" and p.isEnabled=1");
			// Ordering by storage id keeps each storage's rows together across pages.
			sql2.append(" order by s.id");
			// Offset is pageSize*(currentPage-1), e.g. page 3 of 30 skips 60 rows. With
			// currentPage 0 the offset is negative, which SQLite treats as zero.
			sql2.append(" limit "+this.pageSize+" offset "+(this.pageSize*(this.currentPage-1))); 
			if(searchBound!=1){
			this.lastSql=sql2.toString();
			 // Numbers rows 1, 2, 3... within this page only, restarting on each page.
			 int indexid= 1;  
		     Cursor cursor= DbUtil.query(sql2.toString(),null);
		     while(cursor.moveToNext())
		   {
		   	ArrayList<Cell> cells=new ArrayList<Cell>();
		   	cells.add(new Cell(indexid,1));
		   	cells.add(new Cell(cursor.getString(1),1));
		   	// The storage name is blanked when prices are visible and shown otherwise.
		   	cells.add(new Cell(appState.getPriceVisible()? "":cursor.getString(2),1));
		    cells.add(new Cell(cursor.getString(3),1));
		    /*库存低于下限且需预警时标红*/
		    cells.add(new Cell("当前库存："+cursor.getString(4),cursor.getInt(5)<0 && cursor.getInt(6)==1?20:1));
		   	// The stock id becomes the row id that onContextItemSelected later reads back.
		   	rows.add(new Row(cursor.getInt(0),cells));	
		   	indexid++;
		   } 
		  cursor.close();
			}
		 adapter = new RecordAdapter(this, rows,listView);
		 this.listView.setAdapter(adapter); 
		 CommonUtil.updatePageButtons(this.currentPage, this.pageCount, prevButton, nextButton);
		 searchButton.setEnabled(true); 
		 searchButton.setTextColor(Color.BLACK);
	     }

	     /** 打开库存明细进行编辑 */
	     static void access$100(frmStockList list, int id){
			   // Opens frmStock for the given stock id with the list's title and search scope.
			   // Each missing add, save or delete right adds a hide flag. The reply comes under
			   // request code 1, which reloads the list if it reports isUpdate 1.
			   Intent i = new Intent();
			   i.setClass(list, frmStock.class);
			   i.putExtra("frmTitle",list.getTitle());
			   i.putExtra("id", id);
			   i.putExtra("searchBound", list.searchBound);
			   if(list.appState.getAddRight()==0)
			   i.putExtra("hiddenBtnAdd", 1);
			   if(list.appState.getSaveRight()==0)
			   i.putExtra("hiddenBtnSave", 1);
			   if(list.appState.getDeleteRight()==0)
			   i.putExtra("hiddenBtnDelete", 1);
			   list.startActivityForResult(i,1);   
	     }

	     /**
	      * Opens frmStock with id -1 and no scope or hide flags, under the same request code 1 as
	      * editing.
	      */
	     final void openAddStock(){
	    	  /*转到库存登记*/
			   Intent i = new Intent();
			   i.setClass(this, frmStock.class);
			   i.putExtra("frmTitle",getTitle());/*设置窗口名称*/
			   i.putExtra("id", -1);
			   startActivityForResult(i,1);   
	     }   

	     /** 切换横竖屏 */
	     static void access$200(frmStockList list){
	    	 // The label names the orientation a click switches to, and each click flips
	    	 // orientation and label together.
	    	 if(list.screenButton.getText().toString().trim().equals("竖屏"))
	    	 {
	    		 list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);/* 设置竖屏显示*/
	    		 list.screenButton.setText("横屏");
	    	 }
	    	 else
	    	 {
	    		 list.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);/* 设置横屏显示*/
	    		 list.screenButton.setText("竖屏");
	    	 }
	     }

	     /** 打印确认 */
	     static void access$400(frmStockList list){
	    	 // An empty list shows a toast instead of the confirmation. Printing happens only
	    	 // through StockListPrintConfirmListener when the positive button is pressed.
	    	 StringBuilder msg=new StringBuilder();
	    	 if(list.listView.getCount()==0)
	    		 msg.append("没有要打印的库存！");
	    	 if(!msg.toString().equals(""))
	    	 {
	    		 Toast.makeText(list, msg.toString(), Toast.LENGTH_LONG).show();
	    	 }
	    	 else
	    	 {
	    		 new AlertDialog.Builder(list)
	    		 .setTitle(list.getString(R.string.promptMsg))
	    		 .setMessage(list.getString(R.string.printAlert))
	    		 .setPositiveButton(list.getString(R.string.print),new StockListPrintConfirmListener(list))
	    		 .setNegativeButton(list.getString(R.string.no), null)
	    		 .show();
	    	 }
	     }
	 /***********************************************事件*********************************************/	     
		 @Override
		 public boolean onCreateOptionsMenu(Menu menu) {
		     // Menu.NONE is 0, so add and close get ids 1 and 2, matching the cases in
		     // onOptionsItemSelected; add appears only with add right 1.
		     if(appState.getAddRight()==1)menu.add(0, Menu.NONE+1, 0,getString(R.string.add)).setIcon(R.drawable.menuColor);
		     menu.add(0, Menu.NONE+2, 1,getString(R.string.close)).setIcon(R.drawable.menuColor);
		     return super.onCreateOptionsMenu(menu);
		 } 

		 @Override
		 public boolean onOptionsItemSelected(MenuItem item) {
		      switch (item.getItemId()) {
		      case Menu.NONE+1: 
			   openAddStock();
			   break;
		       case Menu.NONE+2:
		        finish(); 
		        break;
		     } 
		      return super.onOptionsItemSelected(item);
		 } 
		 @Override
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
		    
			 // Only the first back press, not auto-repeat events, finishes the activity. The
			 // method never calls super and always reports the key as unhandled.
			 if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
    			 finish();
			 }
				return false;
			}
		 @Override
		 protected void onActivityResult(int requestCode, int resultCode, Intent data){
			
		 switch(requestCode){  
		 case 1: /*库存明细返回*/
	         // Without data or without isUpdate 1 the page is left as it is. When data is
	         // non-null, its extras must be non-null too.
	         if(data!=null&&data.getExtras().getInt("isUpdate")==1)
	         {
	        	 this.reloadList();
	         } 
	         break;
		 case 2: /**查询**/
	         if(data!=null)
	         {
		     // Each search rebuilds the clause and searchValues from scratch, so earlier
		     // conditions do not pile up.
		     this.searchClause= new StringBuilder();
		     Bundle rs=data.getExtras();/*接收子窗口传参*/
           
		     this.searchValues.clear();
		     if(rs.getString("searchCondition")!=null)
		     {
		     // The string is a comma-separated list of columns:value entries. For example
		     // "storageName:A,productName|productCode:ab" yields " and storageName = 'A' and
		     // (productName like '%ab%' or productCode like '%ab%')". A value containing ':' keeps
		     // only its part before the next colon.
		     String[] conds=rs.getString("searchCondition").split(",");

		    for(String str:conds)
		    {
                // An entry like "productName:" splits to one part and adds no condition.
                if (str.split(":").length < 2) continue;
                String[] scs=str.split(":")[0].split("\\|"); 
                // A single column gives one condition: storageName matches exactly and other
                // columns by substring. Single quotes in the value are doubled.
                if(scs.length==1)
                {
                	if(scs[0].equals("storageName")) this.searchClause.append(" and "+str.split(":")[0]+" = '"+str.split(":")[1].replace("'", "''")+"'");
                	else
                    this.searchClause.append(" and "+str.split(":")[0]+" like '%"+str.split(":")[1].replace("'", "''")+"%'");
                }
                else
                {   
               // Several columns become one parenthesised OR group; only the first may use exact
               // storageName matching, later ones always use LIKE.
               if(scs[0].equals("storageName")) this.searchClause.append(" and ("+scs[0]+" = '"+str.split(":")[1].replace("'", "''")+"'");
               else
                this.searchClause.append(" and ("+scs[0]+" like '%"+str.split(":")[1].replace("'", "''")+"%'");
                for(int i=1;i<scs.length;i++)
                {
                	this.searchClause.append(" or "+scs[i]+" like '%"+str.split(":")[1].replace("'", "''")+"%'");
                }
                this.searchClause.append(")");
                }
                // Values are kept under the full column key, e.g. "productName|productCode" maps
                // to "ab".
                this.searchValues.put(str.split(":")[0], str.split(":")[1]);
		    }
		     }
			 // Remote scope, value 1, disables delete; any other value enables it.
			 this.searchBound=rs.getInt("searchBound"); 
			 if(this.searchBound==1)
			 {
				 deleteButton.setEnabled(false); 
				 deleteButton.setTextColor(Color.GRAY);
			 }
			 else
			 {
				 deleteButton.setEnabled(true); 
				 deleteButton.setTextColor(Color.BLACK); 
			 }
			 // A new search restarts at page 1, and reloadList lowers that to 0 when nothing
			 // matches.
			 this.currentPage=1;
			 reloadList();
	         } 
			 break; 
	       }
	     }
		  
		  /* 
		  * 上下文菜单的选中事件 */
		  @Override
		   public boolean onContextItemSelected(MenuItem item) {
		  
		   AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item  
		   .getMenuInfo();
		   // The menu info id is used as a list position to fetch the Row whose rowId identifies
		   // the stock entry.
		   int id=(int) menuInfo.id;/*行标*/
		   int rowId=((Row)this.listView.getItemAtPosition(id)).rowId;
		   // Item 0 opens a new stock entry, and 1 confirms before StockListDeleteConfirmListener2
		   // deletes the pressed row. Item 2 closes the list.
		   switch (item.getItemId()) {

		   case 0:
			 this.openAddStock();
		   break;
		   case 1:  
		    new AlertDialog.Builder(this)
		    .setTitle(getString(R.string.promptMsg))
		    .setMessage(getString(R.string.listDeleteAlert))
		    .setPositiveButton(getString(R.string.delete),new StockListDeleteConfirmListener2(this, rowId))
		    .setNegativeButton(getString(R.string.no), null)
		    .show(); 
		   break;
		   case 2:
		    this.finish();
		    break;
		   } 
		   return super.onContextItemSelected(item);
		   }		   
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must be assigned before anything reads rights or grants, including
			// onCreateOptionsMenu and reloadList.
			appState=(PublicVariable) getApplicationContext();
	        setContentView(R.layout.stock_stocklist);
	        /**获取参数**/
	        Bundle bd=this.getIntent().getExtras();
	        /**标题**/
	        setTitle(bd.getString("frmTitle")); 
	
		// The explanatory toast depends only on getSessionTimeout being above 20.
		if(appState.getSessionTimeout()>20)
			Toast.makeText(this, "红色产品说明库存低于下限数量！", Toast.LENGTH_LONG).show();
	        this.pageInfoView=(TextView) this.findViewById(R.id.labPageInfo);
	        // Shows zeros at first, because no count has run yet.
	        pageInfo=this.getString(R.string.listview_pageinfo).replace("recordCount", String.valueOf(this.recordCount)).replace("pageCount", String.valueOf(this.pageCount)).replace("currentPage", String.valueOf(this.currentPage)); 
	 		this.pageInfoView.setText((this.searchBound==1?"远程记录  ":"手机记录  ")+this.pageInfo);
	        this.addButton=(TextView) this.findViewById(R.id.btnAdd);
	        this.addButton.setOnClickListener(new StockListRefreshListener2(this));
	        // Hidden when prices are not visible, whatever the add right.
	        if(appState.getPriceVisible()==false)
	        {
	        	this.addButton.setVisibility(View.GONE);
	        }
	        this.deleteButton=(TextView) this.findViewById(R.id.btnDelete);
	        this.deleteButton.setOnClickListener(new StockListNoOpListener2(this));
	        this.screenButton=(TextView) this.findViewById(R.id.btnScreen);
	      	 /*按当前屏幕方向设置按钮文字*/
		     if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE)
		     this.screenButton.setText("竖屏");
		     else
		     this.screenButton.setText("横屏");
	        this.screenButton.setOnClickListener(new StockListReloadListener(this));
	        this.prevButton=(TextView) this.findViewById(R.id.btnPre);
	        this.prevButton.setOnClickListener(new StockListPrevPageListener2(this));
	        this.nextButton=(TextView) this.findViewById(R.id.btnNext);
	        this.nextButton.setOnClickListener(new StockListNextPageListener2(this));
	        this.printButton=(TextView) this.findViewById(R.id.btnPrint);
	        this.printButton.setOnClickListener(new StockListSortListener(this));
	        this.printButton.setVisibility(View.GONE);/*隐藏按钮*/
	        this.searchButton=(TextView) this.findViewById(R.id.btnSearch);
	        this.searchButton.setOnClickListener(new SearchConditionClickListener(this));/*点击事件*/
	        this.closeButton=(TextView) this.findViewById(R.id.btnClose);
	        this.closeButton.setOnClickListener(new CloseClickListener2(this));   
			appState.grantRights();
		    /*检查是否有权限*/
	        if(appState.getAddRight()==0)
	        {
	    	 this.addButton.setEnabled(false);
	    	 this.addButton.setTextColor(Color.GRAY);
	        } 
	        if(appState.getDeleteRight()==0)
	        {
		   	  this.deleteButton.setEnabled(false);
		   	  this.deleteButton.setTextColor(Color.GRAY); 
	        }
	        /*检查是否有权限*/
	        if(appState.getBrowseRight()==0)
	        {
	    	 // Without browse right, search stays disabled and no list is loaded below.
	    	 this.searchButton.setEnabled(false); 
			 this.searchButton.setTextColor(Color.GRAY);
	        }
	     
	        // Must be found before reloadList, which sets its adapter.
	        listView = (ListView) findViewById(R.id.listView); 
   		 	  if(appState.getBrowseRight()>0)this.reloadList();
   		 	  // Item and context menu listeners are attached even when browsing is denied and the
   		 	  // list is empty.
   		 	  listView.setOnItemClickListener(new StockListItemClickListener2(this));
      		  listView.setOnCreateContextMenuListener(new StockListContextMenuListener2(this));
		}
		
       
		}

-- dorvenia3g.db3: the local database that frmLogin copies to <external storage>/BusinessMgr/ at first start.
-- The build turns this file into the raw resource R.drawable.dorvenia3g (sqlite3).

CREATE TABLE t_audit_list (id INTEGER PRIMARY KEY, auditUser TEXT, auditUserId NUMERIC, createUserId NUMERIC, orderName TEXT);
CREATE TABLE t_check_parameter (parameterName TEXT, parameterValue TEXT, toMobile NUMERIC);
CREATE TABLE t_class (id INTEGER PRIMARY KEY, className TEXT, isEnabled NUMERIC, lastModifyDate TEXT);
CREATE TABLE t_config (configName TEXT, configValue TEXT);
CREATE TABLE t_contact_history (id INTEGER PRIMARY KEY, contactId NUMERIC, contactTime TEXT, content TEXT, createUserId NUMERIC, customerId NUMERIC, duration NUMERIC, isEnabled NUMERIC, isVisible NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, orgId NUMERIC, title TEXT, type TEXT);
CREATE TABLE t_customer (id INTEGER PRIMARY KEY, address TEXT, arrearageUpper NUMERIC DEFAULT 0, birthday TEXT, birthdayType TEXT, city TEXT, classIds TEXT, classNames TEXT, company TEXT, contactAmount NUMERIC, contestant TEXT, contestantIds TEXT, createUserId NUMERIC, customerClass TEXT, customerName TEXT, email TEXT, fax TEXT, identityCard TEXT, isEnabled NUMERIC, isMember NUMERIC, isSync NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, memberCode TEXT, mobilePhone TEXT, msn TEXT, multiTradeMark TEXT, multiTradeMarkIds TEXT, nickName TEXT, note TEXT, orgId NUMERIC, phone TEXT, postCode TEXT, priceGroup TEXT, province TEXT, qq TEXT, source NUMERIC, spellName TEXT, website TEXT);
CREATE TABLE t_customer_balance (id INTEGER PRIMARY KEY, customerId NUMERIC, balance NUMERIC, lastBalanceDate TEXT);
CREATE TABLE t_customer_grant (userId NUMERIC, customerId NUMERIC);
CREATE TABLE t_customer_price (id INTEGER PRIMARY KEY, createUserId NUMERIC, customerId NUMERIC, discount NUMERIC, isEnabled NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, orgId NUMERIC, productId NUMERIC, salePrice NUMERIC, stockPrice NUMERIC);
CREATE TABLE t_customer_scene (id INTEGER PRIMARY KEY, fid NUMERIC, imageName TEXT, isEnabled NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, note TEXT);
CREATE TABLE t_customer_stock (id INTEGER PRIMARY KEY, createUserId NUMERIC, customerId NUMERIC, isEnabled NUMERIC, isWarning NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, lowerQuantity NUMERIC, note TEXT, orgId NUMERIC, productId NUMERIC, quantity NUMERIC);
CREATE TABLE t_customer_visit (customerId NUMERIC, startDate TEXT);
CREATE TABLE t_customer_visit_lines (id INTEGER PRIMARY KEY, customerId NUMERIC, fid NUMERIC, note TEXT, orderIndex NUMERIC);
CREATE TABLE t_expense_account (id INTEGER PRIMARY KEY, auditUser TEXT, auditUserId NUMERIC, createUserId NUMERIC, expenseUser TEXT, expenseUserId NUMERIC, isEnabled NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, note TEXT, orderCode TEXT, orderDate TEXT, orderState TEXT, orgId NUMERIC, sumTotal NUMERIC);
CREATE TABLE t_expense_accounts (id INTEGER PRIMARY KEY, customerId NUMERIC, expenseClass TEXT, fid NUMERIC, note TEXT, sumTotal NUMERIC);
CREATE TABLE t_image_setting (id INTEGER PRIMARY KEY, compressRate NUMERIC, imageWidth NUMERIC, orientation TEXT);
CREATE TABLE t_images (id INTEGER PRIMARY KEY, fid NUMERIC, imageName TEXT, imageSize NUMERIC, isEnabled NUMERIC, lastModifyDate TEXT, note TEXT, tableName TEXT, title TEXT);
CREATE TABLE t_key (id INTEGER PRIMARY KEY, nextKey NUMERIC, tableName TEXT);
CREATE TABLE t_local_config (id INTEGER PRIMARY KEY, isAutoCodeScan NUMERIC, loginName TEXT, password TEXT, printDeviceName TEXT, scanDevice NUMERIC, startTableKey TEXT);
CREATE TABLE t_menu (id INTEGER PRIMARY KEY, isEnabled NUMERIC);
CREATE TABLE t_notandum (id INTEGER PRIMARY KEY, content TEXT, createDate TEXT, createUserId NUMERIC, customerId NUMERIC, isDispose TEXT, isEnabled NUMERIC, lastModifyDate TEXT, noteClass TEXT, orgId NUMERIC, remindTime TEXT, title TEXT);
CREATE TABLE t_order_gathering (id INTEGER PRIMARY KEY, certificateCode TEXT, createUserId NUMERIC, customerId NUMERIC, discount NUMERIC, gatheringUser TEXT, gatheringUserId NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, note TEXT, orderCode TEXT, orderDate TEXT, orderSaleCode TEXT, orderSaleId NUMERIC, orgId NUMERIC, payment NUMERIC, state TEXT);
CREATE TABLE t_order_payment (id INTEGER PRIMARY KEY, createUserId NUMERIC, customerId NUMERIC, discount NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, note TEXT, orderCode TEXT, orderDate TEXT, orderStockCode TEXT, orderStockId NUMERIC, orgId NUMERIC, payment NUMERIC, paymentUser TEXT, paymentUserId NUMERIC, state TEXT);
CREATE TABLE t_order_quote (id INTEGER PRIMARY KEY, company TEXT, createUserId NUMERIC, customerName TEXT, email TEXT, fax TEXT, isEnabled NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, mobilePhone TEXT, note TEXT, orderCode TEXT, orderDate TEXT, orgId NUMERIC, phone TEXT, qq TEXT, quoteMode TEXT, quoteUser TEXT, quoteUserId NUMERIC, state TEXT, sumTotal NUMERIC);
CREATE TABLE t_order_quotes (id INTEGER PRIMARY KEY, fid NUMERIC, note TEXT, price NUMERIC, productId NUMERIC, quantity NUMERIC, sumTotal NUMERIC);
CREATE TABLE t_order_return (id INTEGER PRIMARY KEY, auditUser TEXT, auditUserId NUMERIC, createUserId NUMERIC, customerId NUMERIC, isEnabled NUMERIC, isSync NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, note TEXT, orderCode TEXT, orderDate TEXT, orderSaleCode TEXT, orderSaleId NUMERIC, orderState TEXT, orgId NUMERIC, paymentDate TEXT, saleUser TEXT, saleUserId NUMERIC, storageId NUMERIC, sumTotal NUMERIC, transCost NUMERIC, transPayer TEXT);
CREATE TABLE t_order_returns (id INTEGER PRIMARY KEY, costPrice NUMERIC, fid NUMERIC, isLargess NUMERIC, note TEXT, price NUMERIC, productId NUMERIC, quantity NUMERIC, sumTotal NUMERIC);
CREATE TABLE t_order_sale (id INTEGER PRIMARY KEY, arrearage NUMERIC, auditUser TEXT, auditUserId NUMERIC, createUserId NUMERIC, customerId NUMERIC, isCarSale NUMERIC, isChoose NUMERIC, isEnabled NUMERIC, isSync NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, note TEXT, orderCode TEXT, orderDate TEXT, orderState TEXT, orgId NUMERIC, paymentDate TEXT, paymentMode TEXT, saleUser TEXT, saleUserId NUMERIC, storageId NUMERIC, sumTotal NUMERIC, transCost NUMERIC, transMode TEXT, transPayer NUMERIC);
CREATE TABLE t_order_sales (id INTEGER PRIMARY KEY, costPrice NUMERIC, defaultPrice NUMERIC, discount NUMERIC, fid NUMERIC, isLargess NUMERIC, isReturn NUMERIC, note TEXT, price NUMERIC, productId NUMERIC, quantity NUMERIC, stock NUMERIC, sumTotal NUMERIC);
CREATE TABLE t_order_stock (id INTEGER PRIMARY KEY, arrearage NUMERIC, auditUser TEXT, auditUserId NUMERIC, createUserId NUMERIC, customerId NUMERIC, isEnabled NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, note TEXT, orderCode TEXT, orderDate TEXT, orderState TEXT, orgId NUMERIC, paymentDate TEXT, stockUser TEXT, stockUserId NUMERIC, storageId NUMERIC, sumTotal NUMERIC, transCost NUMERIC, transMode TEXT, transPayer NUMERIC);
CREATE TABLE t_order_stocks (id INTEGER PRIMARY KEY, fid NUMERIC, isLargess NUMERIC, note TEXT, price NUMERIC, productId NUMERIC, quantity NUMERIC, sumTotal NUMERIC);
CREATE TABLE t_org (id INTEGER PRIMARY KEY, orgCode TEXT, orgLevel TEXT, orgName TEXT);
CREATE TABLE t_parameter (id INTEGER PRIMARY KEY, fid NUMERIC, isDelete NUMERIC, isEdit NUMERIC, isEnabled NUMERIC, lastModifyDate TEXT, paraName TEXT, type TEXT);
CREATE TABLE t_product (id INTEGER PRIMARY KEY, assRate1 NUMERIC, assUnit1 TEXT, color TEXT, createUserId NUMERIC, currency TEXT, isEnabled NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, model NUMERIC, note TEXT, orgId NUMERIC, producingArea TEXT, productClass NUMERIC, productCode TEXT, productInCode TEXT, productName TEXT, spec NUMERIC, spellName TEXT, tradeMark NUMERIC, unit TEXT, validityDay NUMERIC);
CREATE TABLE t_product_grant (parameterIds TEXT, type TEXT, userId NUMERIC);
CREATE TABLE t_product_price (id INTEGER PRIMARY KEY, createUserId NUMERIC, discount NUMERIC, discountPrice NUMERIC, endDate TEXT, isEnabled NUMERIC, isSpecial NUMERIC, isWeekSpecial NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, memberDiscount NUMERIC, memberPrice NUMERIC, note TEXT, orgId NUMERIC, productId NUMERIC, salePrice NUMERIC, specialDiscount NUMERIC, specialPrice NUMERIC, startDate TEXT, state TEXT, tradeDiscount NUMERIC, tradePrice NUMERIC);
CREATE TABLE t_serial_code (id INTEGER PRIMARY KEY, keyName TEXT, lastModifyDate TEXT, nextCode NUMERIC);
CREATE TABLE t_stock (id INTEGER PRIMARY KEY, costPrice NUMERIC, createUserId NUMERIC, isEnabled NUMERIC, isWarning NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, lowerQuantity NUMERIC, orgId NUMERIC, productId NUMERIC, quantity NUMERIC, storageId NUMERIC, upperQuantity NUMERIC);
CREATE TABLE t_stock_check (id INTEGER PRIMARY KEY, auditUser TEXT, auditUserId NUMERIC, checkUser TEXT, checkUserId NUMERIC, createUserId NUMERIC, isEnabled NUMERIC, isSync NUMERIC, lastModifyDate TEXT, lastModifyUser TEXT, note TEXT, orderCode TEXT, orderDate TEXT, orderState TEXT, orgId NUMERIC, storageId NUMERIC);
CREATE TABLE t_stock_checks (id INTEGER PRIMARY KEY, disQuantity NUMERIC, fid NUMERIC, note TEXT, productId NUMERIC, quantity NUMERIC, stockQuantity NUMERIC);
CREATE TABLE t_storage (id INTEGER PRIMARY KEY, grantToUserName TEXT, isEnabled NUMERIC, mobilePhone TEXT, storageCode TEXT, storageName TEXT);
CREATE TABLE t_storageToOrg (orgId NUMERIC, storageId NUMERIC);
CREATE TABLE t_sync_history (id INTEGER PRIMARY KEY, menuName TEXT, lastSyncDate TEXT, userId NUMERIC);
CREATE TABLE t_user (id INTEGER PRIMARY KEY, defaultStorageId NUMERIC, defaultStorageName TEXT, emailAccountName NUMERIC, emailPassword TEXT, emailSMTP NUMERIC, fax TEXT, groupIds TEXT, groupNames TEXT, isAutoLoadList TEXT, isEnabled NUMERIC, isPriceBrowse NUMERIC, isSound NUMERIC, isSyncFile TEXT, loginName TEXT, mobilePhone TEXT, orgId NUMERIC, password TEXT, priceOrgId NUMERIC, receiveInterval NUMERIC, sureName TEXT);
CREATE TABLE t_value_parameter (parameterName TEXT, parameterValue TEXT, note TEXT, toMobile NUMERIC);
CREATE TABLE t_worklog (id INTEGER PRIMARY KEY, content TEXT, createDate TEXT, createUserId NUMERIC, isEnabled NUMERIC, lastModifyDate TEXT, orgId NUMERIC);

-- rows the program needs to start and run
INSERT INTO t_local_config (id, loginName, password, printDeviceName, startTableKey, scanDevice, isAutoCodeScan) VALUES (1, 'admin', '', '1', '', 0, 0);
INSERT INTO t_org (id, orgCode, orgLevel, orgName) VALUES (1, '0001', '1', '总店');
INSERT INTO t_user (id, loginName, password, sureName, orgId, groupIds, groupNames, isSound, emailAccountName, emailPassword, emailSMTP, isPriceBrowse, defaultStorageName, defaultStorageId, receiveInterval, priceOrgId, fax, isAutoLoadList, isSyncFile, isEnabled, mobilePhone)
  VALUES (1, 'admin', 'admin', '管理员', 1, '1', '管理员', 1, 0, '', 0, 1, '总仓', 1, 30, 1, 'A', '0', '只查看图片', 1, '');
INSERT INTO t_storage (id, storageCode, storageName, grantToUserName, mobilePhone, isEnabled) VALUES (1, '01', '总仓', '管理员', '', 1);
INSERT INTO t_storageToOrg (storageId, orgId) VALUES (1, 1);
INSERT INTO t_image_setting (id, compressRate, imageWidth, orientation) VALUES (1, 80, 640, 0);
INSERT INTO t_check_parameter (parameterName, parameterValue, toMobile) VALUES
  ('isSalesStock', '0', 1), ('scanCodeFactor', '1', 1), ('orderSaleModel', '0', 1), ('carSaleModel', '0', 1),
  ('saveContactHistory', '0', 1), ('scanInputNumber', '0', 1), ('useHistoryPrice', '1', 1), ('saveHistoryPrice', '1', 1), ('mustVisitSign', '0', 1);
INSERT INTO t_value_parameter (parameterName, parameterValue, note, toMobile) VALUES
  ('coordinateModel', 'gps', '', 1), ('contactAlertDays', '30', '', 1), ('customerBirthDay', '3', '', 1);

-- Stand-in for the restaurant's gateway server: the tables and columns the app's queries name (H2, MSSQLServer mode)
CREATE TABLE GoodsGroups (ID INT PRIMARY KEY, Code NVARCHAR(20), Name NVARCHAR(100));
CREATE TABLE Goods (ID INT PRIMARY KEY, Code NVARCHAR(20), Name NVARCHAR(100), Name2 NVARCHAR(100), PriceOut2 FLOAT,
  GroupID INT, IsVeryUsed INT, Deleted INT);
CREATE TABLE Objects (ID INT PRIMARY KEY, Code NVARCHAR(20), Name NVARCHAR(100), Name2 NVARCHAR(100), Deleted INT);
CREATE TABLE Partners (ID INT PRIMARY KEY, Code NVARCHAR(20), Company NVARCHAR(100), Company2 NVARCHAR(100),
  PriceGroup INT, Discount FLOAT, CardNumber NVARCHAR(50), IsVeryUsed INT, Deleted INT);
CREATE TABLE Users (ID INT PRIMARY KEY, Code NVARCHAR(20), Name NVARCHAR(100), Name2 NVARCHAR(100), Password NVARCHAR(50),
  CardNumber NVARCHAR(50), UserLevel INT, IsVeryUsed INT, Deleted INT);
CREATE TABLE Operations (ID INT IDENTITY(1,1) PRIMARY KEY, OperType INT, Acct INT, GoodID INT, PartnerID INT, ObjectID INT,
  OperatorID INT, Qtty FLOAT, Sign INT, PriceIn FLOAT, PriceOut FLOAT, VATIn FLOAT, VATOut FLOAT, Discount FLOAT,
  CurrencyID INT, CurrencyRate FLOAT, [Date] DATETIME, Lot NVARCHAR(50), LotID INT, Note NVARCHAR(255), SrcDocID INT,
  UserID INT, UserRealTime DATETIME);
CREATE TABLE ApplicationLog (ID INT IDENTITY(1,1) PRIMARY KEY, Message NVARCHAR(4000), MessageSource NVARCHAR(100),
  UserID INT, UserRealTime DATETIME);

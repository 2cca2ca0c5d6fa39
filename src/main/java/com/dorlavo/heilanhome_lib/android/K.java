/*
 * Holds only string constants: the exact key names for request parameters, server reply fields,
 * values handed between screens, stored region tables and chat records. They are grouped into
 * nested static classes, so a caller writes a path such as K.request.Login.username_s. The five
 * top-level groups (request, bean, data, local and notify) have no methods and share no state, so
 * no call order applies. Repeated record shapes are declared once in a non-final class and reached
 * through empty final subclasses, which inherit both the static keys and any nested member
 * classes. Every constant is a compile-time constant, so its value is copied into each class that
 * uses it, and changing a value means recompiling those users.
 */
package com.dorlavo.heilanhome_lib.android;

/**
 * These names switch off IDE inspections for the whole file. A compiler treats warning names it
 * does not recognise as no error, so the annotation never changes what is built.
 */
@SuppressWarnings({"JavaDoc", "UnusedDeclaration", "PointlessBooleanExpression"})
public final class K {


    // Keys a caller puts into outgoing parameters, one nested class per server call. Many calls
    // repeat identical key strings such as userid, token and needauthenticate, but each class owns
    // its own copy. Editing one value therefore changes only that call, and a usage search on one
    // copy will not find the others.
    public static final class request {

        /**
         * Register and Login each declare a password key. They are separate constants that happen
         * to hold the same string, so renaming or retyping one leaves the other untouched.
         */
        public static final class Register {
            public static final String mobile_s = "mobile";
            public static final String email_s = "email";
            public static final String password_s = "password";
            public static final String pushtoken_s = "pushtoken";
        }

        /**
         * Only the spelling of each key lives here. Which of username, anonymityid or thirdtoken a
         * caller fills, and the code it puts under type, are decided by the caller. The
         * anonymityid key is the same string that bean.GetAnonymityID reads from a reply.
         */
        public static final class Login {
            public static final String username_s = "username";
            public static final String anonymityid_s = "anonymityid";
            public static final String password_s = "password";
            public static final String type_s = "type"; //0-普通，1-第三方
            public static final String thirdtoken_s = "thirdtoken";
        }

        public static final class ForgetPasswd {
            public static final String mobile_s = "mobile";
            public static final String email_s = "email";
        }

        /**
         * The needauthenticate key declared here recurs in most calls below. This file fixes only
         * its name; the value sent with it is chosen wherever the parameters are built.
         */
        public static final class Logout {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        public static final class GetCustomerInfo {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        /**
         * The region is sent as three flat keys, provinceid, cityid and districtid, not as one
         * nested object. The same three strings are the id keys of the local region tables
         * (provinceId_s, cityId_s and districtId_s), so ids read there can be sent back under
         * identical names.
         */
        public static final class ModifyCustomerInfo {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String sex_s = "sex";
            public static final String birthday_s = "birthday";
            public static final String email_s = "email";
            public static final String tel_s = "tel";
            public static final String name_s = "name";
            public static final String provinceid_i = "provinceid";
            public static final String cityid_i = "cityid";
            public static final String districtid_i = "districtid";
            public static final String nickname_s = "nickname";
            public static final String qq_s = "qq";
            public static final String mobile_s = "mobile";
        }

        public static final class GetSpecialActivityList {
            public static final String page_i = "page";
            public static final String specialid_s = "specialid";
        }

        /**
         * The page key pages the list, and the sort code listed under type is the value a caller
         * places under type_i. The constant holds only the key; no code in this file checks that a
         * sent code is one of the listed ones.
         */
        public static final class GetGoodsList {
            public static final String type_i = "type";
            //0-默认，1-新品，2-人气，3-价格从低到高，4-价格从高到低，5-尺寸
            public static final String subcategoryid_s = "subcategoryid";
            public static final String subspec_ja = "subspec";
            public static final String page_i = "page";
        }

        /**
         * 选择尺寸的时候
         */
        public static final class GetGoodsListSpec {
            public static final String subcategoryid_s = "subcategoryid";
        }

        public static final class GetGoodsDetail {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_s = "goodsid";
        }

        public static final class AddToShoppingCar {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            /**
             * The array's per-entry keys come from the nested item class. issuit_i is a separate
             * key sent beside the array, not inside any entry.
             */
            public static final String goodslist_ja = "goodslist";
            public static final String issuit_i = "issuit";

            /**
             * Inside request, the simple name goodslistItem resolves to request.goodslistItem, the
             * enclosing group's member, and not to bean.goodslistItem. So
             * K.request.AddToShoppingCar.item.size_s reaches the inherited size key, while bean's
             * class of the same simple name has no size key.
             */
            public static final class item extends goodslistItem {

            }
        }

        public static final class GetShoppingCarInfo {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        /**
         * Left non-final so the empty item class can extend it. Because static fields are
         * inherited, request.goodslistItem.color_s and request.AddToShoppingCar.item.color_s name
         * one and the same constant.
         */
        public static class goodslistItem {
            public static final String goodsid_s = "goodsid";
            public static final String color_s = "color";
            public static final String size_s = "size";
        }

        /**
         * Unlike ShoppingCarDel, this class and ShoppingCarGoodsSelection declare no
         * needauthenticate key. Code that asks for one through these classes fails to compile
         * rather than getting a default.
         */
        public static final class ShoppingCarModify {
            public static final String goodslist_ja = "goodslist";
            public static final String token_s = "token";
            public static final String userid_s = "userid";

            /**
             * Each entry is addressed by recordid and count from request.goodsItem. recordid is
             * the same string that bean.GetShoppingCarInfoGoodsItem exposes for each cart line.
             */
            public static final class item extends goodsItem {

            }
        }

        /**
         * This request-side goodsItem is unrelated to the nested class
         * bean.GetShoppingCarInfo.goodsItem. The two share only a simple name, and the enclosing
         * group decides which one a bare reference means.
         */
        public static class goodsItem {
            public static final String recordid_s = "recordid";
            public static final String count_i = "count";
        }

        /**
         * goodslist here has no nested item class, so this file does not fix which keys go inside
         * its entries.
         */
        public static final class ShoppingCarDel {
            public static final String goodslist_ja = "goodslist";
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        public static final class ShoppingCarGoodsSelection {
            public static final String goodslist_ja = "goodslist";
            public static final String userid_s = "userid";
            public static final String token_s = "token";

            /**
             * Entries pair recordid with select through ShoppingCarGoodsSelectionItem. The reply
             * class bean.ShoppingCarGoodsSelection inherits the whole cart layout of
             * bean.GetShoppingCarInfo.
             */
            public static final class item extends ShoppingCarGoodsSelectionItem {

            }
        }

        public static class ShoppingCarGoodsSelectionItem {
            public static final String recordid_s = "recordid";
            public static final String select_i = "select";
        }

        public static final class ShoppingCarPresentationList {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        public static final class ShoppingCarCommitPresentation {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodslist_ja = "goodslist";

            public static final class item extends ShoppingCarCommitPresentationItem {

            }
        }

        /**
         * Besides goodsid, color and size, each entry carries specialid. All four strings also
         * appear as keys in the presentation list reply (bean.presentationItem and
         * bean.goodsinfoItem), so values read there can be sent back unchanged.
         */
        public static class ShoppingCarCommitPresentationItem {
            public static final String goodsid_s = "goodsid";
            public static final String specialid_s = "specialid";
            public static final String color_s = "color";
            public static final String size_s = "size";
        }

        public static final class GoodsSaving {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_s = "goodsid";
        }

        public static final class GetMySaveList {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String page_i = "page";
        }

        /**
         * The key is goodsid, the same string GoodsSaving sends, even though this constant carries
         * a different suffix. A suffix is part of the Java name only; only the quoted string is
         * ever used as a key.
         */
        public static final class DeleteSaving {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_ja = "goodsid";
        }

        /**
         * One settle-up call serves two kinds of goods, chosen by the code under type. The array
         * key is goodslist, as in the cart calls.
         */
        public static final class GoodsSettleUp {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodslist_ja = "goodslist";
            public static final String type_i = "type";
            //0-免单商品结算，1-常规商品结算
        }

        public static final class GetSpecialbuySettleup {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String type_i = "type"; //0-颜色购，1-随机，2-捡漏
            //指定为颜色购时，以下字段都不能为空
            public static final String goodsid_s = "goodsid";
            public static final String color_s = "color";
            public static final String size_s = "size";
            /**
             * The string gives only the prefix of the bracketed form fields. For two entries a
             * caller writes goods[0][goodsid], goods[0][count], goods[1][goodsid] and
             * goods[1][count], with count_s being the same word that appears inside the brackets.
             */
            public static final String goods_jo = "goods"; //随机和捡漏时form表单格式为：goods[0][goodsid]goodsid&goods[0][count]1&goods[1][goodsid]goodsidgoods[1][count]count
            public static final String count_s = "count";
        }

        /**
         * astrict also appears in GetShakeSearchResult. The reply class
         * bean.GetColorBuySearchResult reads its entries with the shared goodslistItemData keys.
         */
        public static final class GetColorBuySearchResult {
            public static final String l_f = "l";
            public static final String a_f = "a";
            public static final String b_f = "b";
            public static final String astrict_ja = "astrict";
        }

        public static final class GetAddressList {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        /**
         * Has the same keys as AddingAddress plus addressid. Code that builds both calls from one
         * form must add addressid only for this one.
         */
        public static final class ModifyAddress {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String addressid_s = "addressid";
            public static final String address_s = "address";
            public static final String name_s = "name";
            public static final String tel_s = "tel";
            public static final String mailcode_s = "mailcode";
            public static final String provinceid_i = "provinceid";
            public static final String cityid_i = "cityid";
            public static final String districtid_i = "districtid";
        }

        public static final class AddingAddress {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String address_s = "address";
            public static final String name_s = "name";
            public static final String tel_s = "tel";
            public static final String mailcode_s = "mailcode";
            public static final String provinceid_i = "provinceid";
            public static final String cityid_i = "cityid";
            public static final String districtid_i = "districtid";
        }

        /**
         * One call covers two actions, picked by the code under action, and the addressid key is
         * sent for either.
         */
        public static final class DelAndSetDefaultAddress {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String addressid_s = "addressid";
            public static final String action_i = "action";
            //0-删除地址，1-设置默认地址
        }

        /**
         * The order is sent as flat keys plus nested deliver and invoce objects and two ticket
         * arrays. The nested classes below give the keys inside each of these.
         */
        public static final class CommitOrder {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String addressid_s = "addressid";
            public static final String type_i = "type"; //0-常规订单提交，1-免单商品购买
            public static final String payas_i = "payas";  // 1-配送送货，2-上门自提 0-为四合一新增，表示微信和支付宝配送
            public static final String deliver_jo = "deliver";
            public static final String invoce_jo = "invoce";
            public static final String tradeticket_ja = "tradeticket";
            public static final String moneyticket_ja = "moneyticket";
            public static final String note_s = "note";

            /**
             * The base name resolves to request.deliver. Types and fields live in separate
             * namespaces, so the constant deliver_jo in this class does not shadow it.
             */
            public static final class dliverData extends deliver {

            }

            /**
             * The single ticketItem shape, cardnum plus amount, serves both the tradeticket and
             * the moneyticket arrays. A change to ticket therefore affects both.
             */
            public static final class ticketItem extends ticket {

            }

            public static final class invoceData extends invoce {

            }
        }

        /**
         * Non-final so CommitOrder.invoceData can extend it and inherit these keys. Of the four
         * keys, isneed and type carry the required codes noted beside them.
         */
        public static class invoce {
            public static final String isneed_i = "isneed"; //0-不需要，1-需要,必传项
            public static final String type_i = "type"; //0-电子，1-纸质,必传项
            public static final String title_s = "title"; //非必传项
            public static final String content_s = "content"; //非必传项
        }

        public static class ticket {
            public static final String cardnum_s = "cardnum"; //红卡商家为红卡卡号
            public static final String amount_f = "amount"; //红卡为抵扣金额，宝马卡，蓝卡为卡上余额
        }

        /**
         * Supplies the two integer keys inside the deliver object. Their codes are those noted on
         * each line.
         */
        public static class deliver {
            public static final String deliverby_i = "deliverby"; //0-无需配送，1-送货，2-自提, 3-顺丰到付
            public static final String delivertime_i = "delivertime"; //0-工作日、双休日与假日均送货，1-只双休日, 2-周一到周五
        }

        public static final class CancelOrder {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String ordernumber_s = "ordernumber";
        }

        public static final class GetOrderDeliverDetail {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String ordernumber_s = "ordernumber";
        }

        public static final class GetPayType {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        /**
         * paytypeid_id has a different suffix from its neighbours. As everywhere in this file,
         * only the string paytypeid is sent.
         */
        public static final class ChangeOrderPaytype {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String ordernumber_s = "ordernumber";
            public static final String paytypeid_id = "paytypeid";
        }

        /**
         * These constants have no suffixes, but their values equal the userid_s, token_s and
         * ordernumber_s keys of other classes. Either constant produces the same parameter.
         */
        public static final class GetUPPayTN {
            public static final String userid = "userid";
            public static final String token = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String ordernumber = "ordernumber";
        }

        /**
         * Here too userid, token, type, addressid and paytypeid are unsuffixed names holding plain
         * key strings. Only needauthenticate_i keeps the suffix.
         */
        public static final class GetDeliverFee {
            public static final String userid = "userid";
            public static final String token = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String type = "type";
            public static final String addressid = "addressid";
            public static final String paytypeid = "paytypeid";
        }

        public static final class GetReminderInfo {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        public static final class GetSaleConsultList {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_s = "goodsid";
            public static final String page_i = "page";
        }

        public static final class ConsultCommit {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_s = "goodsid";
            public static final String question_s = "question";
        }

        /**
         * Sends only version. The reply keys state, summary and downloadurl are in
         * bean.CheckVersion.
         */
        public static final class CheckVersion {
            public static final String version_s = "version";
        }

        public static final class ChangePassword {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String old_s = "old";
            public static final String new_s = "new";
        }

        public static final class CustomerFeedback {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String content_s = "content";
        }

        public static final class ADClickReport {
            public static final String id_s = "id";
            public static final String type_i = "type";
        }

        /**
         * Takes two array keys, astrict and subastrict. The reply entries use the shared
         * bean.goodslistItemData keys, like the colour and text searches.
         */
        public static final class GetShakeSearchResult {
            public static final String astrict_ja = "astrict";
            public static final String subastrict_ja = "subastrict";
        }

        /**
         * The token constant here is named token_ with a trailing underscore, and SuitDetail does
         * the same. Its value is still token, identical to token_s elsewhere.
         */
        public static final class GetUserComments {
            public static final String userid = "userid";
            public static final String token_ = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_s = "goodsid";
            public static final String page_i = "page";
        }

        public static final class SuitDetail {
            public static final String userid_s = "userid";
            public static final String token_ = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_s = "goodsid";
        }

        /**
         * The type codes listed under this class stop at 4, one short of GetGoodsList, whose list
         * also has 5. The key string is type in both.
         */
        public static final class GetTextSearchResult {
            public static final String searchword_s = "searchword";
            public static final String page_i = "page";
            public static final String type_i = "type";
            //0-默认，1-新品，2-人气，3-价格从低到高，4-价格从高到低
        }

        public static final class MyOrderList {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String page_i = "page";
            public static final String type_i = "type";
        }

        public static final class GetBarcodeSearchResult {
            public static final String barcode_s = "barcode";
        }

        public static final class GetSpecialBuyList {
            public static final String specialid_s = "specialid";
            public static final String page_i = "page";
        }

        /**
         * Declares needauthenticate and goodsid but no userid or token keys. A caller building
         * this request from an authenticated template must not expect them here.
         */
        public static final class GetSpecialBuyDetail {
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_s = "goodsid";
            public static final String specialtype_s = "specialtype";
        }

        public static final class YourFavourateIntroduce {
            public static final String goodsid_s = "goodsid";
            public static final String page_i = "page";
        }

        /**
         * Carries two separate code keys, buytype and type, alongside paging. The reply class
         * bean.GetUseableShoppingTicket lists ticket entries keyed by usingdate, status, cardnum
         * and amount.
         */
        public static final class GetUseableShoppingTicket {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String buytype_i = "buytype";
            public static final String type_i = "type";
            public static final String page_i = "page";
        }

        /**
         * Besides cardnum and password it sends two integer flags, isscan and haspassword. The
         * caller sets these values.
         */
        public static final class BindShoppingTicket {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String type_i = "type";
            public static final String cardnum_s = "cardnum";
            public static final String password_s = "password";
            public static final String isscan_i = "isscan";
            public static final String haspassword_i = "haspassword";
        }

        public static final class ScoreInfo {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        public static final class ShoppingTicketInfo {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String type_i = "type";
            public static final String subtype_i = "subtype";
            public static final String page_i = "page";
        }

        /**
         * Only the page key is needed; no user identity keys are declared for this list.
         */
        public static final class ShowOrderList {
            public static final String page_i = "page";
        }

        public static final class MyShowOrder {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String page_i = "page";
            public static final String type_i = "type";
        }

        /**
         * Declares only identity keys. The uploaded image has no key constant in this class, as
         * the note below says.
         */
        public static final class UploadPersonalPic {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";

            // 添加一个文件
        }

        public static final class OrderRemindedList {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
        }

        public static final class MyCommentList {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String page_i = "page";
            public static final String type_i = "type"; //1-未评论，2-已评论
        }

        public static final class DelRemind {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            /**
             * Plural remindids names an array key. The reply entries in bean.OrderRemindedList
             * expose a singular remindid key.
             */
            public static final String remindids_ja = "remindids";

            //提醒的id组成的数组
        }

        public static final class MyOrderDetail {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String ordernumber_s = "ordernumber";
        }

        /**
         * The identifying keys ordernumber, ordergoodsid, goodsid and sizeandcolor are the same
         * strings bean.MyCommentListItem reads. Values taken from that list can therefore be sent
         * back under identical names. The three score keys are separate integers.
         */
        public static final class PublishComment {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_s = "goodsid";
            public static final String ordernumber_s = "ordernumber";
            public static final String compositescore_i = "compositescore";
            public static final String appearancescore_i = "appearancescore";
            public static final String comfortscore_i = "comfortscore";
            public static final String sizeandcolor_s = "sizeandcolor";
            public static final String comment_s = "comment";
            public static final String ordergoodsid_s = "ordergoodsid";
        }

        public static final class ConfirmOrder {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String ordernumber_s = "ordernumber";
        }

        /**
         * Sends an array of x/y pairs under hotclick_list plus a time key. Each pair's keys come
         * from hotclickItem through the nested item class.
         */
        public static final class UploadHomeHotClick {
            public static final String hotclick_list_ja = "hotclick_list";
            public static final String time_i = "time";

            public static final class item extends hotclickItem {

            }
        }

        public static class hotclickItem {
            public static final String hotclick_x_f = "hotclick_x";
            public static final String hotclick_y_f = "hotclick_y";
        }

        /**
         * Shares goodsid, ordergoodsid and sizeandcolor with PublishComment but adds title. It
         * declares no ordernumber key.
         */
        public static final class PublishShowOrder {
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String needauthenticate_i = "needauthenticate";
            public static final String goodsid_s = "goodsid";
            public static final String ordergoodsid_s = "ordergoodsid";
            public static final String sizeandcolor_s = "sizeandcolor";
            public static final String title_s = "title";
            public static final String comment_s = "comment";
        }

        /**
         * GetPushStatus and PushSetting identify the device by userid, pushtoken and devicetype.
         * PushSetting adds status, the same key name that bean.GetPushStatus reads back.
         */
        public static final class GetPushStatus {
            public static final String userid_s = "userid";
            public static final String pushtoken_s = "pushtoken";
            public static final String devicetype_i = "devicetype";
        }

        public static final class GetRegulation {
            public static final String type_i = "type";
            //0-全部，1-兑换规则，2-新品提醒，3-我要晒单，4-红卡订单，5-申请退/换货，6-商品申请调换货
        }

        public static final class PushSetting {
            public static final String userid_s = "userid";
            public static final String pushtoken_s = "pushtoken";
            public static final String devicetype_i = "devicetype";
            public static final String status_i = "status";
        }

        /**
         * Five string keys reported together. userid is the only one shared with other calls.
         */
        public static final class UserInfoReport {
            public static final String model_s = "model";
            public static final String sp_s = "sp";
            public static final String area_s = "area";
            public static final String pixel_s = "pixel";
            public static final String userid_s = "userid";
        }
    }

    // Keys read from server replies; many classes here pair by name with a request class for the
    // same call. A large number declare only response, some with failmsg, and CommitOrder uses
    // failreason instead.
    public static final class bean {

        public static final class CheckVersion {
            public static final String state_i = "state";
            public static final String summary_s = "summary";
            public static final String downloadurl_s = "downloadurl";
        }

        /**
         * Login and Register share one nested shape through RegisterPersoninfoData. The key
         * response exists both at the top level and inside personinfo, so bean.Login.response_i
         * and bean.Login.data.response_i are the same string and the reader picks the level.
         */
        public static final class Login {
            public static final String response_i = "response";
            public static final String personinfo_jo = "personinfo";

            public static final class data extends RegisterPersoninfoData {

            }
        }

        public static final class Register {
            public static final String response_i = "response";
            public static final String personinfo_jo = "personinfo";

            public static final class data extends RegisterPersoninfoData {

            }
        }

        /**
         * Non-final so both Login.data and Register.data inherit these keys. Editing a key here
         * changes it for both replies.
         */
        public static class RegisterPersoninfoData {
            public static final String response_i = "response";
            public static final String failmsg_s = "failmsg";
            public static final String userid_s = "userid";
            public static final String token_s = "token";
            public static final String totalcount_i = "totalcount";
        }

        public static final class ForgetPasswd {
            public static final String response_i = "response";
            public static final String failmsg_s = "failmsg";
        }

        public static final class Logout {
            public static final String response_i = "response";
        }

        public static final class ChangePassword {
            public static final String response_i = "response";
        }


        public static final class GetSpecialList {
            public static final String special_ja = "special";

            public static final class item extends specialItem {

            }
        }

        public static class specialItem {
            public static final String specialid_s = "specialid";
            public static final String specialtype_i = "specialtype";
            public static final String title_s = "title";
            public static final String subtitle_s = "subtitle";
            public static final String imgurl_s = "imgurl";
        }

        /**
         * Two array keys differ by one letter, goodlist and goodslist. They are distinct strings,
         * and a lookup under one never matches the other.
         */
        public static final class GetSpecialActivityList {
            public static final String goodlist_ja = "goodlist";
            public static final String specialtype_i = "specialtype";
            public static final String title_s = "title";
            public static final String portalimg_s = "portalimg";
            public static final String rule_s = "rule";
            public static final String goodslist_ja = "goodslist";

            /**
             * Resolves to bean.goodslistItem, since the enclosing group's member is found first.
             * Its keys are goodsid, goodsname, goodsimg, price and color, with no size key, unlike
             * request.goodslistItem.
             */
            public static final class item extends goodslistItem {

            }
        }

        public static class goodslistItem {
            public static final String goodsid_s = "goodsid";
            public static final String goodsname_s = "goodsname";
            public static final String goodsimg_s = "goodsimg";
            public static final String price_s = "price";
            public static final String color_s = "color";
        }

        public static final class GetGoodsList {
            public static final String goodslist_ja = "goodslist";

            public static final class item extends GetGoodsListItem {

            }

        }

        public static class GetGoodsListItem {
            public static final String goodsid_s = "goodsid";
            public static final String goodsname_s = "goodsname";
            public static final String goodsimg_s = "goodsimg";
            public static final String price_s = "price";
            public static final String color_s = "color"; //在extraInfo值中存放size
        }

        public static final class GetGoodsListSpec {
            public static final String spec_ja = "spec";

            public static final class item extends specItem {

            }
        }

        /**
         * Each spec entry nests a subspec array. The member class subspecItem is inherited along
         * with the keys, so K.bean.GetGoodsListSpec.item.subspecItem.subspecid_s resolves to
         * GetGoodsListSpecSubspec.subspecid_s.
         */
        public static class specItem {
            public static final String specid_s = "specid";
            public static final String specname_s = "specname";
            public static final String subspec_ja = "subspec";

            public static final class subspecItem extends GetGoodsListSpecSubspec {

            }
        }

        public static class GetGoodsListSpecSubspec {
            public static final String subspecid_s = "subspecid";
            public static final String subspecname_s = "subspecname";
        }

        /**
         * havesuite and store sit at the top level of the reply, beside the goodsintroduce object.
         * The nested class named object gives the keys inside that object.
         */
        public static final class GetGoodsDetail {
            public static final String havesuite_i = "havesuite";
            public static final String goodsintroduce_jo = "goodsintroduce";
            public static final String store_i = "store";

            public static final class object extends goodsintroduceData {

            }

        }

        /**
         * The nested class between the fields is a member type and does not affect field order or
         * values. szieandstore_ja holds the string szieandstore, while
         * colorandimgsItemData.sizeandstore_ja holds sizeandstore. Each matches only a key spelled
         * exactly that way.
         */
        public static class goodsintroduceData {
            public static final String goodscode_s = "goodscode";
            public static final String goodsname_s = "goodsname";
            public static final String price_s = "price";
            public static final String size_ja = "size";
            public static final String colorandimgs_ja = "colorandimgs";

            public static final class colorandimgsItem extends colorandimgsItemData {

            }

            public static final String imgdetail_s = "imgdetail";
            public static final String consults_s = "consults";
            public static final String savestatus_i = "savestatus";
            public static final String shareurl_s = "shareurl";
            public static final String szieandstore_ja = "szieandstore";
        }

        /**
         * Shared by three colorandimgsItem classes: in goodsintroduceData, in
         * GetBarcodeSearchResultGoodsintroduceData and in GetSpecialBuyDetail. One edit here
         * changes the colour entry keys for all three replies.
         */
        public static class colorandimgsItemData {
            public static final String color_s = "color";
            public static final String imgs_ja = "imgs";
            public static final String size_s = "size";
            public static final String store_i = "store";
            public static final String thumbnailimgs_ja = "thumbnailimgs";
            public static final String sizeandstore_ja = "sizeandstore";
        }

        public static final class AddToShoppingCar {
            public static final String response_i = "response";
            public static final String totalcount_i = "totalcount";
        }

        /**
         * Non-final because ShoppingCarDel, ShoppingCarGoodsSelection and ShoppingCarModify extend
         * it to reuse the full cart layout. The nested goodsItem class is inherited too, so
         * K.bean.ShoppingCarDel.goodsItem.recordid_s resolves.
         */
        public static class GetShoppingCarInfo {
            public static final String goodsfee_s = "goodsfee";
            public static final String total_s = "total";
            public static final String discount_s = "discount";
            public static final String selectcount_i = "selectcount";
            public static final String presentationcount_i = "presentationcount";
            public static final String presentationinfo_s = "presentationinfo";
            public static final String discountinfo_ja = "discountinfo";
            public static final String goodslist_ja = "goodslist";

            public static final class goodsItem extends GetShoppingCarInfoGoodsItem {

            }

        }

        public static class GetShoppingCarInfoGoodsItem {
            public static final String recordid_s = "recordid";
            public static final String goodsid_s = "goodsid";
            public static final String goodsname_s = "goodsname";
            public static final String price_s = "price";
            public static final String size_s = "size";
            public static final String color_s = "color";
            public static final String count_i = "count";
            public static final String goodsimg_s = "goodsimg";
            public static final String isselect_i = "isselect";
        }

        /**
         * Declares nothing of its own. Its reply is read with exactly the keys of
         * GetShoppingCarInfo.
         */
        public static final class ShoppingCarDel extends GetShoppingCarInfo {

        }

        public static final class ShoppingCarGoodsSelection extends GetShoppingCarInfo {

        }

        public static final class ShoppingCarModify extends GetShoppingCarInfo {

        }

        /**
         * Repeats the totals keys of GetShoppingCarInfo as its own copies instead of extending it,
         * and has no goodslist key. Editing the cart class does not change these.
         */
        public static final class ShoppingCarCommitPresentation {
            public static final String goodsfee_s = "goodsfee";
            public static final String total_s = "total";
            public static final String discount_s = "discount";
            public static final String selectcount_i = "selectcount";
            public static final String presentationcount_i = "presentationcount";
            public static final String presentationinfo_s = "presentationinfo";
            public static final String discountinfo_ja = "discountinfo";
        }

        public static final class ShoppingCarPresentationList {
            public static final String presentationlist_ja = "presentationlist";

            /**
             * Entries are presentationItem, which itself nests an item of goodsinfoItem keys. The
             * inner path is therefore K.bean.ShoppingCarPresentationList.item.item.goodsid_s.
             */
            public static final class item extends presentationItem {

            }
        }

        public static class presentationItem {
            public static final String specialid_s = "specialid";
            public static final String goodsinfo_ja = "goodsinfo";
            public static final String presentationinfo_s = "presentationinfo";

            public static final class item extends goodsinfoItem {

            }
        }

        /**
         * size_ja holds sizeandstore while size holds size, and the same split appears in
         * bean.suitdetailItem. The constant name alone does not tell which key is read, so check
         * the quoted string.
         */
        public static class goodsinfoItem {
            public static final String goodsid_s = "goodsid";
            public static final String goodsname_s = "goodsname";
            public static final String goodsimg_s = "goodsimg";
            public static final String store = "store";
            public static final String size_ja = "sizeandstore"; //此处为JA
            public static final String size = "size";
            public static final String color = "color";
            public static final String sizearray_ja = "sizearray";
            public static final String colorarray_ja = "colorarray";
            public static final String colorandimgs_ja = "colorandimgs";
            public static final String isselect_i = "isselect";
            public static final String selectsize_s = "selectsize";
            public static final String selectcolor_s = "selectcolor";
        }

        /**
         * 专题免单结算
         */
        public static class GetSpecialbuySettleup {
            public static final String response_i = "response";
            public static final String failmsg_s = "failmsg";
            public static final String score_s = "score";
            public static final String selectcount_i = "selectcount";
            public static final String total_s = "total";
            public static final String goodsfee_s = "goodsfee";
            public static final String deliverfee_s = "deliverfee";
        }

        /**
         * 购物车结算
         */
        public static final class GoodsSettleUp {
            public static final String response_i = "response";
            public static final String score_s = "score";
            public static final String goodsfee_s = "goodsfee";
            public static final String deliverfee_s = "deliverfee";
            public static final String selectcount_i = "selectcount";
            public static final String total_s = "total";
            public static final String failmsg_s = "failmsg";
            public static final String goodsid_s = "goodsid";
            public static final String goodsname_s = "goodsname";
            public static final String goodsimg_s = "goodsimg";
            public static final String price_s = "price";
            public static final String sizeandcolor_s = "sizeandcolor";
            public static final String count_i = "count";
            public static final String ispresentation_i = "ispresentation";
        }

        public static final class GetColorBuySearchResult {
            public static final String goodslist_ja = "goodslist";

            public static final class item extends goodslistItemData {

            }
        }

        public static final class GetAddressList {
            /**
             * The value is addrssslist, spelled exactly as written. Each entry's keys come from
             * GetAddressListItem through the nested item class.
             */
            public static final String addrssslist_ja = "addrssslist";

            public static final class item extends GetAddressListItem {

            }
        }

        public static class GetAddressListItem {
            public static final String addressid_s = "addressid";
            public static final String name_s = "name";
            public static final String tel_s = "tel";
            public static final String mailcode_s = "mailcode";
            public static final String address_s = "address";
            public static final String area_s = "area";
            public static final String isdefault_i = "isdefault";
        }

        public static final class ModifyAddress {
            public static final String response_i = "response";
        }

        public static final class AddingAddress {
            public static final String response_i = "response";
        }

        public static final class DelAndSetDefaultAddress {
            public static final String response_i = "response";
        }

        /**
         * Failure text is read under failreason here, not failmsg as in most other replies.
         */
        public static final class CommitOrder {
            public static final String response_i = "response";
            public static final String ordernumber_s = "ordernumber";
            public static final String orderfee_s = "orderfee";
            public static final String failreason_s = "failreason";
        }

        public static final class CancelOrder {
            public static final String response_i = "response";
        }

        public static final class GetOrderDeliverDetail {
            public static final String deliverlist_ja = "deliverlist";

            public static final class item extends deliverlistItem {

            }
        }

        public static class deliverlistItem {
            public static final String content_s = "content";
            public static final String date_s = "date";
        }

        public static final class GetPayType {
            public static final String paytype_ja = "paytype";

            public static final class item extends paytypeItem {

            }
        }

        public static class paytypeItem {
            public static final String typeid_i = "typeid";
            public static final String name_s = "name";
        }

        public static final class ChangeOrderPaytype {
            public static final String response_i = "response";
            public static final String failmsg_s = "failmsg";
        }

        public static class GetUPPayTN {
            public static final String response_i = "response";
            public static final String uppaytn_s = "uppaytn";
            public static final String failmsg_s = "failmsg";
        }

        public static class GetDeliverFee {
            public static final String response_i = "response";
            public static final String deliverfee_s = "deliverfee";
            public static final String failmsg_s = "failmsg";
        }

        /**
         * Holds two arrays, jointel and helplist, and one string, servicetel. Only helplist has a
         * nested item class giving its entry keys.
         */
        public static final class GetHelpInfo {
            public static final String jointel_ja = "jointel";
            public static final String helplist_ja = "helplist";
            public static final String servicetel_s = "servicetel";

            public static final class item extends helplistItem {

            }
        }

        public static class helplistItem {
            public static final String title_s = "title";
            public static final String detail_s = "detail";
        }

        public static final class GetReminderInfo {
            public static final String hasneworder_i = "hasneworder";
            public static final String hasneworderremind_i = "hasneworderremind";
        }

        public static final class GetSaleConsultList {
            public static final String consults_ja = "consults";

            public static final class item extends consultsItem {

            }

        }

        public static class consultsItem {
            public static final String question_s = "question";
            public static final String answer_s = "answer";
            public static final String date_s = "date";
            public static final String username_s = "username";
            public static final String approved_i = "approved";
        }

        public static final class ConsultCommit {
            public static final String response_i = "response";
        }

        public static final class CustomerFeedback {
            public static final String response_i = "response";
        }

        public static final class GoodsSaving {
            public static final String response_i = "response";
        }

        public static final class GetMySaveList {
            public static final String goodslist_ja = "goodslist";

            public static final class item extends goodslistItemData {

            }
        }

        /**
         * Shared by four item classes: the colour search, the saved list, the shake search and the
         * text search replies. A change here alters entry parsing for all four.
         */
        public static class goodslistItemData {
            public static final String goodsname_s = "goodsname";
            public static final String price_s = "price";
            public static final String goodsimg_s = "goodsimg";
            public static final String goodsid_s = "goodsid";
            public static final String color_s = "color";
        }

        public static final class DeleteSaving {
            public static final String response_i = "response";
        }

        public static final class GetAnonymityID {
            public static final String anonymityid_s = "anonymityid";
        }

        public static final class SingleHotGoods {
            public static final String goodsid_s = "goodsid";
        }

        public static final class GetNewArrivalList {
            public static final String single_s = "single";
        }

        public static final class GetPopularSearchWords {
            public static final String searchwords_ja = "searchwords";
            //数组，数组项为字符串简单数据类型
        }

        /**
         * priceItem's keys are subspecid and subspecname, the same strings as
         * GetGoodsListSpecSubspec, but declared in a separate class. Editing one set does not
         * change the other.
         */
        public static final class GetShakeRestrict {
            public static final String category_ja = "category";
            public static final String price_ja = "price";

            public static final class categoryItem extends GetShakeRestrictCategoryItem {

            }

            public static final class priceItem extends GetShakeRestrictPriceItem {

            }
        }

        public static class GetShakeRestrictCategoryItem {
            public static final String categoryid_s = "categoryid";
            public static final String categoryname_s = "categoryname";
        }

        public static class GetShakeRestrictPriceItem {
            public static final String subspecid_s = "subspecid";
            public static final String subspecname_s = "subspecname";
        }

        public static final class GetShakeSearchResult {
            public static final String goodslist_ja = "goodslist";

            public static final class item extends goodslistItemData {

            }
        }

        public static final class GetUserComments {
            public static final String usercomments_ja = "usercomments";
            public static final String count_i = "count";

            public static final class item extends sercommentsItem {

            }
        }

        /**
         * thumbnailimg and imgarray are array keys here. In showorderlistItem, thumbnailimg is a
         * string key instead.
         */
        public static class sercommentsItem {
            public static final String username_s = "username";
            public static final String score_i = "score";
            public static final String comment_s = "comment";
            public static final String date_s = "date";
            public static final String thumbnailimg_ja = "thumbnailimg";
            public static final String imgarray_ja = "imgarray";
            public static final String csr_s = "csr";
        }

        public static final class SuitDetail {
            public static final String originalprice_s = "originalprice";
            public static final String suitprice_s = "suitprice";
            public static final String discount_s = "discount";
            public static final String suitdetail_ja = "suitdetail";

            public static final class item extends suitdetailItem {

            }
        }

        /**
         * Keys for one suit entry. goodsid has no suffix, and color_ja holds colorandsizes while
         * color holds color.
         */
        public static class suitdetailItem {
            public static final String goodsid = "goodsid";
            public static final String name_s = "name";
            public static final String price_s = "price";
            public static final String img_s = "img";
            public static final String size_ja = "sizeandstore";
            public static final String color_ja = "colorandsizes";
            public static final String size = "size";
            public static final String color = "color";
            public static final String store = "store";
        }

        public static final class GetTextSearchResult {
            public static final String totalsearchnumber_i = "totalsearchnumber";
            public static final String goodslist_ja = "goodslist";
            public static final String failkeywords_ja = "failkeywords";

            public static final class item extends goodslistItemData {

            }
        }

        public static final class MyOrderList {
            public static final String orderlist_ja = "orderlist";

            public static final class item extends orderlistItem {

            }
        }

        /**
         * Status flags such as orderstatus and deliverstatus carry integer suffixes here.
         * MyOrderDetailData names the same key strings with string suffixes, but only the string
         * is used as a key.
         */
        public static class orderlistItem {
            public static final String ordernumber_s = "ordernumber";
            public static final String amount_s = "amount";
            public static final String orderdate_s = "orderdate";
            public static final String paycode_s = "paycode";
            public static final String orderstatus_i = "orderstatus";
            public static final String paystatus_i = "paystatus";
            public static final String paytype_i = "paytype";
            public static final String deliverstatus_i = "deliverstatus";
            public static final String cancancel_i = "cancancel";
            public static final String commentstatus_i = "commentstatus";
            public static final String showorderstatus_i = "showorderstatus";
        }

        /**
         * imgdetail is declared at the top level of this reply, while goodsintroduceData keeps
         * imgdetail inside the goods object.
         */
        public static final class GetBarcodeSearchResult {
            public static final String goodsintroduce_jo = "goodsintroduce";
            public static final String imgdetail_s = "imgdetail";

            public static final class data extends GetBarcodeSearchResultGoodsintroduceData {

            }

        }

        public static class GetBarcodeSearchResultGoodsintroduceData {
            public static final String goodscode_s = "goodscode";
            public static final String goodsname_s = "goodsname";
            public static final String price_s = "price";
            public static final String size_ja = "size";
            public static final String colorandimgs_ja = "colorandimgs";

            public static final class colorandimgsItem extends colorandimgsItemData {

            }

            public static final String goodsid_s = "goodsid";
        }

        /**
         * specialbuy is an object key with no nested class giving its inner keys. Only goodslist
         * has an item class.
         */
        public static final class GetSpecialBuyList {
            public static final String specialbuy_jo = "specialbuy";
            public static final String rule_s = "rule";
            public static final String goodslist_ja = "goodslist";

            public static final class item extends GetSpecialBuyListGoodslistItem {

            }
        }

        public static class GetSpecialBuyListGoodslistItem {
            public static final String goodsid_s = "goodsid";
            public static final String goodsname_s = "goodsname";
            public static final String goodsimg_s = "goodsimg";
            public static final String originprice_s = "originprice";
            public static final String currentprice_s = "currentprice";
            public static final String isstart_i = "isstart";
            public static final String timeleft_s = "timeleft";
            public static final String timelast_s = "timelast";
            public static final String store_i = "store";
            public static final String joincount_i = "joincount";
        }

        /**
         * specialgoodsdetail is the object key; the remaining keys sit in this same class with no
         * nested data class. Its store constant has a string suffix, unlike store_i in
         * GetGoodsDetail.
         */
        public static final class GetSpecialBuyDetail {
            public static final String specialgoodsdetail_jo = "specialgoodsdetail";
            public static final String goodsname_s = "goodsname";
            public static final String isstart_i = "isstart";
            public static final String originprice_s = "originprice";
            public static final String currentprice_s = "currentprice";
            public static final String goodscode_s = "goodscode";
            public static final String colorandimgs_ja = "colorandimgs";

            public static final class colorandimgsItem extends colorandimgsItemData {

            }

            public static final String timeleft_s = "timeleft";
            public static final String timelast_s = "timelast";
            public static final String store_s = "store";
            public static final String shareurl_s = "shareurl";
            public static final String paylimit_s = "paylimit";
            public static final String imgdetail_s = "imgdetail";   //商品详情
            public static final String consults_s = "consults";
        }

        public static final class YourFavourateIntroduce {
            public static final String goodslist_ja = "goodslist";

            public static final class item extends YourFavourateIntroduceGoodslistItem {

            }
        }

        public static class YourFavourateIntroduceGoodslistItem {
            public static final String name_s = "name";
            public static final String goodsid_s = "goodsid";
            public static final String img_s = "img";
            public static final String price_s = "price";
            public static final String color_s = "color";
        }

        public final static class GetUseableShoppingTicket {
            public static final String rule_s = "rule";
            public static final String ticketlist_ja = "ticketlist";

            public static final class item extends GetUseableShoppingTicketItem {

            }
        }

        public static class GetUseableShoppingTicketItem {
            public static final String usingdate_s = "usingdate";
            public static final String status_s = "status";
            public static final String cardnum_s = "cardnum";
            public static final String amount_s = "amount";
        }

        public static final class BindShoppingTicket {
            public static final String response_i = "response";
            public static final String failmsg_s = "failmsg";
        }

        public static final class GetCustomerInfo {
            public static final String personinfo_jo = "personinfo";

            public static final class data extends personinfoData {

            }
        }

        public static class personinfoData {

            public static final String nickname_s = "nickname";
            public static final String qq_s = "qq";
            public static final String score_s = "score";
            public static final String balance_s = "balance";
            public static final String totalconsume_s = "totalconsume";
            public static final String acounttype_i = "acounttype";
            public static final String imgurl_s = "imgurl";
            public static final String mobile_s = "mobile";
            public static final String email_s = "email";
            public static final String tel_s = "tel";
            public static final String name_s = "name";
            public static final String city_s = "city";
            public static final String sex_s = "sex";
            public static final String birthday_s = "birthday";
        }

        public static final class ModifyCustomerInfo {
            public static final String response_i = "response";
            public static final String failmsg_s = "failmsg";
        }

        /**
         * Its entry keys repeat those of GetUseableShoppingTicketItem and add expireddate and
         * ordernumber. The two classes are separate copies.
         */
        public static final class ShoppingTicketInfo {
            public static final String rule_s = "rule";
            public static final String ticketlist_ja = "ticketlist";

            public static final class ticketlistItem extends ShoppingTicketInfoTicketlistItem {

            }
        }

        public static class ShoppingTicketInfoTicketlistItem {
            public static final String usingdate_s = "usingdate";
            public static final String status_s = "status";
            public static final String cardnum_s = "cardnum";
            public static final String amount_s = "amount";
            public static final String expireddate_s = "expireddate";
            public static final String ordernumber_s = "ordernumber";
        }

        public static final class ScoreInfo {
            public static final String totalscore_s = "totalscore";
            public static final String recored_ja = "recored";
            public static final String rule_s = "rule";

            public static final class recoredItem extends ScoreInfoRecoredItem {

            }
        }

        public static class ScoreInfoRecoredItem {
            public static final String detail_s = "detail";
            public static final String date_s = "date";
        }

        public static final class ShowOrderList {
            public static final String showorderlist_ja = "showorderlist";

            public static final class item extends showorderlistItem {

            }
        }

        public static class showorderlistItem {
            public static final String username_s = "username";
            public static final String thumbnailimg_s = "thumbnailimg";
            public static final String date_s = "date";
            public static final String title_s = "title";
            public static final String content_s = "content";
            public static final String goodsid_s = "goodsid";
            public static final String imgarray_ja = "imgarray";
        }

        /**
         * Uses the key orderlist, the same string MyOrderList reads, but its entries have
         * different keys from MyShowOrderlistItem.
         */
        public static final class MyShowOrder {
            public static final String orderlist_ja = "orderlist";

            public static final class item extends MyShowOrderlistItem {


            }
        }

        public static class MyShowOrderlistItem {
            public static final String goodsid_s = "goodsid";
            public static final String ordergoodsid_s = "ordergoodsid";
            public static final String goodsname_s = "goodsname";
            public static final String sizeandcolor_s = "sizeandcolor";
            public static final String buydate_s = "buydate";
            public static final String goodsimg_s = "goodsimg";
            public static final String comment_s = "comment";
            public static final String imgarray_ja = "imgarray";
            public static final String thumbnailimg_ja = "thumbnailimg";
        }

        public static final class OrderRemindedList {
            public static final String reminded_ja = "reminded";

            public static final class item extends remindedItemd {

            }
        }

        public static class remindedItemd {
            public static final String content_s = "content";
            public static final String date_s = "date";
            public static final String remindid_i = "remindid";
        }

        public static final class DelRemind {
            public static final String response_i = "response";
            public static final String failmsg_s = "failmsg";
        }

        public static final class MyCommentList {
            public static final String list_ja = "list";

            public static final class listItem extends MyCommentListItem {

            }
        }

        public static class MyCommentListItem {
            public static final String ordernumber_s = "ordernumber";
            public static final String ordergoodsid_s = "ordergoodsid";
            public static final String goodsid_s = "goodsid";
            public static final String goodsname_s = "goodsname";
            public static final String sizeandcolor_s = "sizeandcolor";
            public static final String buydate_s = "buydate";
            public static final String goodsimg_s = "goodsimg";
            public static final String comment_s = "comment";
            public static final String score_i = "score";
        }

        /**
         * Four nested shapes cover orderdetail, receiver, description and goodslist entries.
         * availabledate sits at the top level, and data.ReceiveInfoActivity.availabledate_s holds
         * the same string.
         */
        public static final class MyOrderDetail {
            public static final String orderdetail_jo = "orderdetail";
            public static final String receiver_jo = "receiver";
            public static final String description_jo = "description";
            public static final String goodslist_ja = "goodslist";
            public static final String availabledate_s = "availabledate";

            public static final class orderdetailData extends MyOrderDetailData {

            }

            public static final class receiverData extends MyOrderDetailReceiverData {

            }

            public static final class descriptionData extends MyOrderDetailDescriptionData {

            }

            public static final class goodslistItem extends MyOrderDetailGoodslistItem {

            }

        }

        public static class MyOrderDetailData {
            public static final String deliverby_s = "deliverby";
            public static final String orderstatus_s = "orderstatus";
            public static final String orderdate_s = "orderdate";
            public static final String needinvoice_s = "needinvoice";
            public static final String deliverstatus_s = "deliverstatus";
            public static final String ordernumber_s = "ordernumber";
            public static final String paycode_s = "paycode";
            public static final String payby_s = "payby";
        }

        public static class MyOrderDetailReceiverData {
            public static final String address_s = "address";
            public static final String tel_s = "tel";
            public static final String mailcode_s = "mailcode";
            public static final String name_s = "name";
        }

        /**
         * The counts and amounts of the order, including count, are declared with string suffixes
         * in this class.
         */
        public static class MyOrderDetailDescriptionData {
            public static final String count_s = "count";
            public static final String total_s = "total";
            public static final String deliverfee_s = "deliverfee";
            public static final String goodsfee_s = "goodsfee";
            public static final String score_s = "score";
            public static final String moneyticket_s = "moneyticket";
            public static final String tradeticket_s = "tradeticket";
        }

        public static class MyOrderDetailGoodslistItem {
            public static final String goodsimg_s = "goodsimg";
            public static final String goodsname_s = "goodsname";
            public static final String price_s = "price";
            public static final String sizeandcolor_s = "sizeandcolor";
            public static final String count_i = "count";
            public static final String goodsid_s = "goodsid";
            public static final String ispresentation_i = "ispresentation";
        }

        public static final class PublishComment {
            public static final String response_i = "response";
        }

        public static final class ConfirmOrder {
            public static final String response_i = "response";
            public static final String failmsg_s = "failmsg";
        }

        public static final class UploadHomeHotClick {
            public static final String response_i = "response";
        }

        public static final class PublishShowOrder {
            public static final String response_i = "response";
        }

        public static final class GetPushStatus {
            public static final String status_i = "status";
        }

        public static class GetRegulation {
            public static final String rule_s = "rule";
        }

        public static final class PushSetting {
            public static final String response_i = "response";
        }

        public static final class UploadPersonalPic {
            public static final String response_i = "response";
        }

        public static final class StartupAD {
            public static final String havead_i = "havead";
            public static final String detail_jo = "detail";

            public static final class data extends StartupADData {

            }
        }

        /**
         * The ad detail keys. bean.focusItem repeats every key here except duration as separate
         * constants.
         */
        public static class StartupADData {
            public static final String type_i = "type";
            public static final String adid_s = "adid";
            public static final String imgurl_s = "imgurl";
            public static final String duration_i = "duration";
            public static final String weburl_s = "weburl";
            public static final String specialid_s = "specialid";
            public static final String specialtype_i = "specialtype";
            public static final String goodsid_s = "goodsid";
        }

        public static final class ADClickReport {
            public static final String response_i = "response";
        }

        public static final class FocusInfo {
            public static final String focus_ja = "focus";

            public static final class item extends focusItem {

            }
        }

        public static class focusItem {
            public static final String type_i = "type";
            public static final String adid_s = "adid";
            public static final String imgurl_s = "imgurl";
            public static final String weburl_s = "weburl";
            public static final String specialid_s = "specialid";
            public static final String specialtype_i = "specialtype";
            public static final String goodsid_s = "goodsid";
        }

        public static final class GetHomePageIcons {
            public static final String newarrival_s = "newarrival";
            public static final String single_s = "single";
        }

        public static final class RecommendGoods {
            public static final String recommend_ja = "recommend";

            public static final class item extends recommendItem {

            }
        }

        public static class recommendItem {
            public static final String goodsid_s = "goodsid";
            public static final String goodsname_s = "goodsname";
            public static final String goodsimg_s = "goodsimg";
            public static final String price_s = "price";
            public static final String color_s = "color";
        }

        public static final class ShoppingMallCategory {
            public static final String category_ja = "category";

            public static final class categoryItem extends ShoppingMallCategoryItem {

            }
        }

        /**
         * Each category nests a subcategory array. Its name key is subcatergoryname, spelled as
         * written, while the id key is subcategoryid.
         */
        public static class ShoppingMallCategoryItem {
            public static final String categoryid_s = "categoryid";
            public static final String categoryname_s = "categoryname";
            public static final String categoryimg_s = "categoryimg";
            public static final String description_s = "description";
            public static final String subcategory_ja = "subcategory";

            public static final class subcategoryItem extends ShoppingMallCategorySubcategoryItem {

            }
        }

        public static class ShoppingMallCategorySubcategoryItem {
            public static final String subcategoryid_s = "subcategoryid";
            public static final String subcatergoryname_s = "subcatergoryname";
            public static final String subcategoryimg_s = "subcategoryimg";
        }
    }

    // Keys grouped by the class name they are filed under. Keys such as detailJO, orderInfoJO and
    // receiveInfoJO appear nowhere else in this file, so whatever writes a value and whatever
    // reads it must use the same constant.
    public static final class data {

        public static final class GetPayTypActivity {
            public static final String ordernumber_s = "ordernumber";
        }

        public static final class BrowseBigImageFromDetailActivity {
            public static final String whichObject_i = "whichObject";

            public static final String imageArray_ja = "imageArray";

            public static final String goodsId_s = "goodsId";
        }

        public static final class BrowseBigImageActivity {
            public static final String image_s = "image";
            public static final String evaluateContent_s = "evaluateContent";
            public static final String date_s = "date";

            public static final String imageArray_ja = "imageArray";
            public static final String goodsId_s = "goodsId";
        }

        public static final class PublishConsultActivity {
            public static final String goodsId_s = "goodsId";
        }

        public static final class PublishShowOrderActivity {
            public static final String goodsId_s = "goodsId";
            public static final String ordergoodsid_s = "ordergoodsid";
            public static final String sizeandcolor_s = "sizeandcolor";
        }

        /**
         * Some constant names differ from their strings: gender_s holds sex and telephone_s holds
         * tel. These are the same strings personinfoData reads.
         */
        public static final class UserInfoActivity {
            public static final String gender_s = "sex";
            public static final String mobile_s = "mobile";
            public static final String email_s = "email";
            public static final String telephone_s = "tel";
            public static final String name_s = "name";
            public static final String birthday_s = "birthday";
            public static final String city_s = "city";
            public static final String cityid_i = "cityid";
            public static final String districtid_i = "districtid";
            //此三个为保证省市区数据一致性，检测到这三个Extra为0则只传递从服务器获取的省市区名称到下一个界面（SelectProvinceActivity\SelectCityActivity\SelectAreaActivity）
            public static final String provinceid_i = "provinceid";
            public static final String qq_s = "qq";
            public static final String nickname_s = "nickname";
            public static final String selectedGender_i = "selectedGender"; //选择改变后的性别
            public static final String editOrFinish_s = "editOrFinish"; //编辑还是完成
            public static final String fromWhichActivity_i = "fromWhichActivity";
        }

        /**
         * Same constant name as bean.StartupAD.detail_jo but a different value, detailJO against
         * detail. Using the wrong group's constant silently looks up another key.
         */
        public static final class AdActivity {
            public static final String detail_jo = "detailJO";
        }

        public static final class onlineZixun {
            public static final String srcProductInfo_jo = "srcProductInfo_jo";
        }

        public static final class SelectProvinceActivity {
            public static final String fromWhichActivity_i = "fromWhichActivity";
        }

        public static final class productList {
            public static final String categoryId_s = "categoryId";
            public static final String categoryName_s = "categoryName";
        }

        /**
         * City and Area keys start with a capital letter. They differ from the local table keys
         * city and district.
         */
        public static final class SelectCityActivity {
            public static final String provinceName_s = "provinceName";
            public static final String provinceid_i = "provinceid";
            public static final String fromWhichActivity_i = "fromWhichActivity";
            public static final String city_ja = "City";
        }

        public static final class SelectAreaActivity {
            public static final String area_ja = "Area";
            public static final String provinceid_i = "provinceid";
            public static final String cityid_i = "cityid";
            public static final String fromWhichActivity_i = "fromWhichActivity";
            public static final String cityName_s = "cityName";
        }

        public static final class activityList {
            public static final String newgoods_s = "newgoods";
            public static final String specialId_s = "specialId";
            public static final String specialType_i = "specialType";
        }

        /**
         * Several values include a suffix in the key string itself: goodsId_s, specialid_s and the
         * like. dingdanbottom_ja holds dingdanbottom_jo, and gotype_i holds plain type. A reader
         * must use the constant, not retype the name.
         */
        public static final class HomeData {
            public static final String response_jo = "response";
            public static final String goods = "goods";

            public static final String gotype_i = "type";
            public static final String goodsId_s = "goodsId_s";

            public final static String dingdanshuju_jo = "dingdanshuju";

            public final static String dingdangguanli_s = "dingdangguanli_s";
            public final static String dingdancommplete_jo = "dingdancommplete_jo";
            public final static String dingdanbottom_ja = "dingdanbottom_jo";
            public static final String specialid_s = "specialid_s";
            public static final String imageurl_s = "imageurl_s";
            public static final String isstart_s = "isstart_s";

            public static final String type_s = "type_s";
        }

        /**
         * categoryId_ja holds categoryId, the same string as productList.categoryId_s.
         * colorShopCategory reuses it too.
         */
        public static final class colorShop {
            public static final String categoryId_ja = "categoryId";
            public static final String categoryPageBack_b = "categoryPageBack";
        }

        public static final class colorShopCategory {
            public static final String categoryId_ja = "categoryId";
        }

        public static final class MakeCommentActivity {
            public static final String goodsId_s = "goodsId";
            public static final String orderNumber_s = "orderNumber";
            public static final String ordergoodsid_s = "ordergoodsid";
            public static final String sizeandcolor_s = "sizeandcolor";

        }

        /**
         * 从订单列表跳转过来
         */
        public static final class OrderDetailActivity {
            public static final String whichOrderType_i = "whichOrderType";
            public static final String orderNumber_s = "orderNumber";
            public static final String payStatus_i = "payStatus";
        }

        public static final class HelpDetailsActivity {
            public static final String title_s = "title";
            public static final String details_s = "details";
        }

        public static final class LogisticsInfoActivity {
            public static final String orderNumber_s = "orderNumber";
        }

        public static final class ScanBindActivity {
            public static final String couponType_i = "couponType";
        }

        public static final class ScoreRecordActivity {
            public static final String scoreRecord_ja = "scoreRecord";
        }

        /**
         * fromWhichActivity is declared in five classes of this group: UserInfoActivity,
         * SelectProvinceActivity, SelectCityActivity, SelectAreaActivity and here. All five hold
         * the same string, so one screen can read a value written under any of them.
         */
        public static final class AddAddressActivity {
            public static final String fromWhichActivity_i = "fromWhichActivity"; // 0-添加地址，1-修改地址
            public static final String receiver_s = "receiver";
            public static final String mobile_s = "mobile";
            public static final String mailcode_s = "mailcode";
            public static final String address_s = "address";
            public static final String provinceid_i = "provinceid";
            public static final String cityid_i = "cityid";
            public static final String districtid_i = "districtid";
            public static final String area_s = "area";

        }

        public static final class OrderInfoActivity {
            public static final String orderInfo_jo = "orderInfoJO";
        }

        public static final class ReceiveInfoActivity {
            public static final String receiveInfo_jo = "receiveInfoJO";
            public static final String availabledate_s = "availabledate";
        }

        public static final class PresalesConsultActivity {
            public static final String goodsId_s = "goodsId";
        }

        public static final class ShopActivity {
            public static final String shop_goods_jo = "shop_goods_jo";
        }

        public static final class GoodsRecommendActivity {
            public static final String response_jo = "response";
            public static final String goodsId_s = "goodsId";
        }

        public static final class MyOrderActivity {
            public static final String initWhichTab_i = "initWhichTab";
        }

        public static final class ModifyAddressActivity {
            public static final String addressId_s = "addressId";
            public static final String receiver_s = "receiver";
            public static final String mobile_s = "mobile";
            public static final String area_s = "area";
            public static final String address_s = "address";
            public static final String mailcode_s = "mailcode";
            public static final String provinceid_i = "provinceid";
            public static final String cityid_i = "cityid";
            public static final String districtid_i = "districtid";
            public static final String fromSelectAreaActivity_b = "fromSelectAreaActivity";
            public static final String isDefault_i = "isDefault";
        }

        public static final class searchResult {
            public static final String keywords_s = "keywords";
        }

        public static final class rule {
            public static final String rule_s = "rule";
        }

        public static final class ticketOfCart {
            public static final String orderType_i = "orderType";
        }

    }

    // Keys for the nested region tables, read level by level: provinces, province, citys, city,
    // districts, district. Each level's class nests the next through a member subclass, so
    // K.local.ProvincesJo.ProvinceJa.ProvinceJo.CityJa.CityJo.DistrictJa.DistrictJo.districtName_s
    // resolves along the whole chain.
    public static final class local {

        public static class ProvincesJo {
            public static final String provinces_jo = "provinces";

            /**
             * The base is written local.ProvinceJa because inside ProvincesJo the simple name
             * would mean this nested class itself, giving a cyclic inheritance error. The same
             * holds for every qualified base in this group.
             */
            public static final class ProvinceJa extends local.ProvinceJa {

            }
        }

        public static class ProvinceJa {
            public static final String province_ja = "province";

            public static final class ProvinceJo extends local.ProvinceJo {

            }
        }

        public static class ProvinceJo {
            public static final String citys_jo = "citys";
            /**
             * The key name is used at province, city and district level alike. Only the position
             * in the nesting tells which name is read.
             */
            public static final String provinceName_s = "name";
            public static final String provinceId_s = "provinceid";

            public static final class CityJa extends local.CityJa {

            }
        }

        public static class CityJa {
            public static final String city_ja = "city";

            public static final class CityJo extends local.CityJo {

            }
        }

        public static class CityJo {
            public static final String districts_jo = "districts";
            public static final String cityName_s = "name";
            public static final String cityId_s = "cityid";

            public static final class DistrictJa extends local.DistrictJa {

            }
        }

        public static class DistrictJa {
            public static final String district_ja = "district";

            public static final class DistrictJo extends local.DistrictJo {

            }
        }

        public static class DistrictJo {
            public static final String districtName_s = "name";
            public static final String districtId_s = "districtid";
        }
    }

    public static final class notify {
        /**
         * Keys for one chat record. msid_i holds msgid, and bigUrl_s holds bigUrl_s with the
         * suffix inside the string. The boolean flags and timestamp use plain key strings.
         */
        public static final class ChatEntity {
            public final static String content_s = "content";
            public final static String name_s = "name";
            public final static String voiceTime_i = "voiceTime";
            public final static String chatTime_s = "chatTime";
            public final static String groupId_s = "groupId";//这个值就是发送者自己的id
            public final static String touxiangurl_s = "touxiangurl";
            public final static String url_s = "url";
            public final static String bigUrl_s = "bigUrl_s";
            public final static String voiceFilePath_s = "voiceFilePath";
            public final static String fromId_s = "fromId";//用于区分是谁发的消息
            public final static String userImage_s = "userImage";
            public final static String timestamp_l = "timestamp";
            public final static String isComeMsg_b = "isComeMsg";
            public final static String isImag_b = "isImag";
            public final static String isVoice_b = "isVoice";
            public final static String isHasLook_b = "isHasLook";
            public final static String isDownLoadSuccess_b = "isDownLoadSuccess";
            public final static String msid_i = "msgid";
            public final static String step_i = "step";
            public final static String session_s = "session";
            public final static String id_i = "id";
        }

        public static final class base {
            /**
             * The value is the single letter z. No other constant in this file uses that key.
             */
            public final static String zBase_jo = "z";
        }
    }

}

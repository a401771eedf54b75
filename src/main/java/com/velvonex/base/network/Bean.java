/*
 * Gathers the network layer's JSON models as static nested classes of one holder class that has no
 * members of its own. Each nested class maps private String fields, and in User one int, to
 * snake_case JSON keys through Gson's @SerializedName, and offers plain setters and getters with
 * no validation. CpOrder is the only composite: it holds a Product, a Role and a Server, so a full
 * order serializes to one JSON object with three nested objects. The classes share no state and
 * need no call order. An unset field is null, or zero for the int.
 */
package com.velvonex.base.network;

import com.google.gson.annotations.SerializedName;

public class Bean {
    /**
     * Declared static, so any of these models can be created as new Bean.AD() without a Bean
     * instance, and Gson can build it the same way when parsing.
     */
    public static class AD {
        /**
         * 广告id
         */
        @SerializedName("ad_id")
        private String adId;

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdId() {
            return adId;
        }
    }

    /**
     * Gson writes product, role and server as nested JSON objects. With Gson's default settings,
     * any of the three left null is dropped from the output.
     */
    public static class CpOrder {

        /**
         * cp_currency : rmb
         * cp_money : 0.10
         * cp_order_no : 1559976042NZD5Kz
         * notify_url :
         * product : {"product_name":"元宝 一锭","product_id":"1","product_count":"0.1"}
         * role : {"server_id":"1","career_level":"0","role_id":"1","server_name":"测试服1","role_level":"1","role_name":"一世之尊","vip_level":"0"}
         */

        @SerializedName("cp_currency")
        private String cpCurrency;
        /**
         * Amounts are kept as text, so a value such as "0.10" keeps its exact digits and trailing
         * zero instead of passing through float or double rounding. Any arithmetic needs parsing
         * first, for example with BigDecimal.
         */
        @SerializedName("cp_money")
        private String cpMoney;
        @SerializedName("cp_order_no")
        private String cpOrderNo;
        @SerializedName("notify_url")
        private String notifyUrl;
        @SerializedName("product")
        private Product product;
        @SerializedName("role")
        private Role role;
        /**
         * Role also declares the server_id and server_name keys, so an order can hold the server
         * twice, once under "server" and once under "role". Nothing here keeps the two in step.
         */
        @SerializedName("server")
        private Server server;

        public void setCpOrderNo(String cpOrderNo) {
            this.cpOrderNo = cpOrderNo;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
        }

        public void setCpMoney(String cpMoney) {
            this.cpMoney = cpMoney;
        }

        public void setCpCurrency(String cpCurrency) {
            this.cpCurrency = cpCurrency;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public void setRole(Role role) {
            this.role = role;
        }

        public void setServer(Server server) {
            this.server = server;
        }

        public String getCpCurrency() {
            return cpCurrency;
        }

        public String getCpMoney() {
            return cpMoney;
        }

        public String getCpOrderNo() {
            return cpOrderNo;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public Product getProduct() {
            return product;
        }

        public Role getRole() {
            return role;
        }

        public Server getServer() {
            return server;
        }

    }

    /**
     * product_count is a String as well, so a fractional count is carried exactly as written, and
     * nothing here checks that it is a number.
     */
    public static class Product {
        /**
         * product_name : 元宝 一锭
         * product_id : 1
         * product_count : 0.1
         */

        @SerializedName("product_count")
        private String productCount;
        @SerializedName("product_id")
        private String productId;
        @SerializedName("product_name")
        private String productName;

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setProductCount(String productCount) {
            this.productCount = productCount;
        }

        public String getProductCount() {
            return productCount;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

    }

    /**
     * Holds only the two server keys. A Role carries its own copies of them, so code that fills
     * both must set each one separately.
     */
    public static class Server {

        @SerializedName("server_id")
        private String serverId;

        @SerializedName("server_name")
        private String serverName;

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getServerId() {
            return serverId;
        }

        public String getServerName() {
            return serverName;
        }
    }

    /**
     * The levels, power and VIP level are all Strings, so comparing roles by number needs parsing
     * first. Integer.parseInt throws NumberFormatException on empty or non-numeric text.
     */
    public static class Role {
        /**
         * server_id : 1
         * career_level : 0
         * role_id : 1
         * server_name : 测试服1
         * role_level : 1
         * role_name : 一世之尊
         * vip_level : 0
         */

        @SerializedName("career_level")
        private String careerLevel;
        @SerializedName("power")
        private String power;//角色战斗力
        @SerializedName("role_id")
        private String roleId;
        @SerializedName("role_level")
        private String roleLevel;
        @SerializedName("role_name")
        private String roleName;
        @SerializedName("server_id")
        private String serverId;
        @SerializedName("server_name")
        private String serverName;
        @SerializedName("vip_level")
        private String vipLevel;

        public void setRoleId(String roleId) {
            this.roleId = roleId;
        }

        public void setRoleName(String roleName) {
            this.roleName = roleName;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public void setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
        }

        public void setVipLevel(String vipLevel) {
            this.vipLevel = vipLevel;
        }

        public void setCareerLevel(String careerLevel) {
            this.careerLevel = careerLevel;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public String getCareerLevel() {
            return careerLevel;
        }

        public String getPower() {
            return power;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getRoleLevel() {
            return roleLevel;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getServerId() {
            return serverId;
        }

        public String getServerName() {
            return serverName;
        }

        public String getVipLevel() {
            return vipLevel;
        }
    }

    /**
     * Its access_token key is the same one User declares, so the same JSON object can fill the
     * token field of either class.
     */
    public static class VelvonexToken {
        @SerializedName("access_token")
        private String accessToken;
        @SerializedName("authorize_code")
        private String authorizeCode;

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setAuthorizeCode(String authorizeCode) {
            this.authorizeCode = authorizeCode;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getAuthorizeCode() {
            return authorizeCode;
        }
    }

    /**
     * Fields that are never set stay null and, with Gson's defaults, are left out of the JSON. One
     * instance can therefore carry only the subset of keys a given request needs.
     */
    public static class User {
        @SerializedName("access_token")
        private String accessToken;
        /**
         * Because age is a primitive int, it is never null. It reads 0 until set, and a JSON
         * object without "age" leaves it at 0. Gson always writes it, so an unset age goes out as
         * 0 and cannot be told apart from a real 0.
         */
        @SerializedName("age")
        private int age;
        @SerializedName("area_code")
        private String areaCode;
        @SerializedName("id_card")
        private String idCard;
        @SerializedName("mobile_phone")
        private String mobilePhone;
        /**
         * password and new_password are separate keys, so one instance can carry both the current
         * and the replacement value at once. The class stores each exactly as set.
         */
        @SerializedName("new_password")
        private String newPassword;
        @SerializedName("password")
        private String password;
        @SerializedName("real_name")
        private String realName;
        @SerializedName("user_id")
        private String userId;
        @SerializedName("user_name")
        private String userName;
        @SerializedName("verify_code")
        private String verifyCode;

        public void setPassword(String password) {
            this.password = password;
        }

        public void setNewPassword(String newPassword) {
            this.newPassword = newPassword;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public int getAge() {
            return age;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getNewPassword() {
            return newPassword;
        }

        public String getPassword() {
            return password;
        }

        public String getRealName() {
            return realName;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getVerifyCode() {
            return verifyCode;
        }
    }

    /**
     * channel_version is a String, so it keeps its written form and compares as text rather than
     * by number. For example, "1.2.10".compareTo("1.2.9") is negative because the character '1'
     * sorts before '9'.
     */
    public static class Channel {
        @SerializedName("channel_id")
        private String channelId;
        @SerializedName("channel_version")
        private String channelVersion;

        public void setChannelVersion(String channelVersion) {
            this.channelVersion = channelVersion;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelVersion() {
            return channelVersion;
        }
    }

    /**
     * Has the same shape as Channel, with game keys. Both values are plain strings with no format
     * check, and game_version compares as text in the same way.
     */
    public static class Game {
        @SerializedName("game_id")
        private String gameId;
        @SerializedName("game_version")
        private String gameVersion;

        public void setGameVersion(String gameVersion) {
            this.gameVersion = gameVersion;
        }

        public void setGameId(String gameId) {
            this.gameId = gameId;
        }

        public String getGameId() {
            return gameId;
        }

        public String getGameVersion() {
            return gameVersion;
        }
    }

    /**
     * Inside Bean the simple name Package means this class. A file that imports Bean.Package
     * shadows java.lang.Package and must write java.lang.Package in full to reach the platform
     * class.
     */
    public static class Package {
        @SerializedName("package_id")
        private String packageId;
        @SerializedName("package_name")
        private String packageName;

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getPackageId() {
            return packageId;
        }

        public String getPackageName() {
            return packageName;
        }
    }

    /**
     * request_time is a String, so the class fixes neither a unit nor a format. It stores and
     * returns the text unchanged.
     */
    public static class Time {
        @SerializedName("request_time")
        private String requestTime;

        public void setRequestTime(String requestTime) {
            this.requestTime = requestTime;
        }

        public String getRequestTime() {
            return requestTime;
        }
    }
}

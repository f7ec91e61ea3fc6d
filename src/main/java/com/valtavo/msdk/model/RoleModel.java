/*
 * Holds server and role details, namely IDs, names, levels and a remaining-money value, all as
 * strings, and supports Java serialization. It can be filled either through its setters after the
 * no-argument constructor or through the nested Builder, whose build copies each field into a new
 * RoleModel. Getters return fields as stored, skipping the retString step that several other
 * BaseModel subclasses in this package use, so any field never set comes back null.
 */
package com.valtavo.msdk.model;

import java.io.Serializable;

public class RoleModel extends BaseModel implements Serializable {
    /**
     * serverid 服务器ID
     * servername 服务器名称
     * roleid 角色ID
     * rolename 角色名称
     * rolelevel 角色等级
     * viplevel 角色vip等级
     * remainder 角色充值剩余钱数
     */
    private String serverid;  //服务器ID
    private String servername;  //服务器名称
    private String roleid; //角色ID
    private String rolename ;  //角色名称
    private String rolelevel ;  //角色等级
    private String viplevel ;  //角色vip等级
    /**
     * Kept as a String like the level fields; nothing in this class parses it as a number or
     * checks its range.
     */
    private String remainder ;  //角色剩余钱数

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    public void setRemainder(String remainder) {
        this.remainder = remainder;
    }

    public RoleModel() {
    }
    /**
     * Copies every builder field, so any field never set on the builder stays null in the model.
     */
    public RoleModel(Builder builder) {
        this.serverid = builder.serverid;
        this.servername = builder.servername;
        this.roleid = builder.roleid;
        this.rolename = builder.rolename;
        this.rolelevel = builder.rolelevel;
        this.viplevel = builder.viplevel;
        this.remainder = builder.remainder;
    }
    public String getRemainder() {
        return remainder;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getRolename() {
        return rolename;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getViplevel() {
        return viplevel;
    }

    /**
     * Each setter returns the builder itself so calls can be chained. None of them checks its
     * argument, so empty or null values pass straight into the model.
     */
    public static class Builder {
        private String serverid;
        private String servername;
        private String roleid;
        private String rolename ;
        private String rolelevel ;
        private String viplevel ;
        private String remainder ;
        public  Builder setServerid(String serverid) {
            this.serverid = serverid;
            return this;
        }
        public  Builder setServername(String servername) {
            this.servername = servername;
            return this;
        }
        public  Builder setRoleid(String roleid) {
            this.roleid = roleid;
            return this;
        }
        public  Builder setRolename(String rolename) {
            this.rolename = rolename;
            return this;
        }
        public  Builder setRolelevel(String rolelevel) {
            this.rolelevel = rolelevel;
            return this;
        }
        public  Builder setViplevel(String viplevel) {
            this.viplevel = viplevel;
            return this;
        }
        public  Builder setRemainder(String remainder) {
            this.remainder = remainder;
            return this;
        }
        /**
         * Later setter calls on the builder do not change a model already built, because the
         * values are copied into the model at this moment.
         */
        public RoleModel build(){
            return new RoleModel(this);
        }
    }

    @Override
    public String toString() {
        // Prints raw field values, so any field never set shows as null.
        return "RoleModel [serverid=" + serverid + ", servername="
                + servername + ", roleid=" + roleid + ", rolename="
                + rolename + ", rolelevel=" + rolelevel + ", viplevel="
                + viplevel + ", remainder=" + remainder + "]";
    }


}

/*
 * Connection settings for one data source; HeyoxORM.reload builds the shared default from the
 * config file, and setORMConfig stores one per plugin.
 */
package git.heyox.orm.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NonNull;

@Data
@AllArgsConstructor
public class HeyoxORMConfig {

    /**
     * SQL数据库主机名(IP地址亦可)
     */
    @NonNull
    private String host;

    /**
     * SQL数据库端口
     */
    @NonNull
    private int port;

    /**
     * SQL数据库用户名
     */
    @NonNull
    private String user;

    /**
     * SQL数据库密码
     */
    @NonNull
    private String pwd;

    /**
     * 使用的数据库
     */
    @NonNull
    private String database;

    /**
     * 是否使用高版本
     */
    @NonNull
    private boolean highVersion;

    /**
     * 是否开启debug模式
     */
    @NonNull
    private boolean debug;

    /**
     * 是否使用Unicode
     */
    @NonNull
    private boolean useUnicode;

    /**
     * 编码方式
     */
    @NonNull
    private String characterEncoding;

    /**
     * 自定义的jdbc连接url路径
     */
    @NonNull
    private String jdbcURL;

}

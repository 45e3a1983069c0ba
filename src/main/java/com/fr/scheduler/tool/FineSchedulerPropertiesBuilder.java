/*
 * Builds the Properties set that configures the bundled Quartz scheduler (the com.fr.third.v2
 * repackaging), either step by step from connection details or by loading a properties file.
 * newProperties and createPropertiesByFile both return a fresh Steps object seen through different
 * interfaces, so the compiler enforces the order driver, url, username, password, then standalone
 * or cluster, then any optional setters, then build. Setters only record values in Steps fields,
 * and build copies them into a new Properties in a fixed order where later puts win. Values are
 * strings except the cluster mode and cluster provider entries, which are objects.
 */
package com.fr.scheduler.tool;

import com.fr.log.FineLoggerFactory;
import com.fr.scheduler.cluster.ClusterMode;
import com.fr.scheduler.cluster.FineSchedulerClusterProvider;
import com.fr.stable.StringUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

public class FineSchedulerPropertiesBuilder {

    // 以下属性是固定的，对所有连接数据库的方式都相同
    public static final String PROPERTIES_FIXED_JOB_STORE_CLASS = "com.fr.third.v2.org.quartz.jobStore.class";
    /**
     * The value written under this key, DATASOURCE_NAME, must match the quartzDS segment inside
     * every dataSource key below, or the driver, URL and pool settings would name a different data
     * source.
     */
    public static final String PROPERTIES_FIXED_DATASOURCE_NAME = "com.fr.third.v2.org.quartz.jobStore.dataSource";
    public static final String PROPERTIES_FIXED_IS_CLUSTERED = "com.fr.third.v2.org.quartz.jobStore.isClustered";
    public static final String PROPERTIES_FIXED_USE_PROPERTIES = "com.fr.third.v2.org.quartz.jobStore.useProperties";
    public static final String PROPERTIES_FIXED_THREAD_POOL_CLASS = "com.fr.third.v2.org.quartz.threadPool.class";
    public static final String PROPERTIES_FIXED_DRIVER_DELEGATE_CLASS = "com.fr.third.v2.org.quartz.jobStore.driverDelegateClass";
    // 以下属性必须确定，否则任务不可执行
    public static final String PROPERTIES_REQUIRED_DRIVER = "com.fr.third.v2.org.quartz.dataSource.quartzDS.driver";
    public static final String PROPERTIES_REQUIRED_URL = "com.fr.third.v2.org.quartz.dataSource.quartzDS.URL";
    public static final String PROPERTIES_REQUIRED_USERNAME = "com.fr.third.v2.org.quartz.dataSource.quartzDS.user";
    public static final String PROPERTIES_REQUIRED_PASSWORD = "com.fr.third.v2.org.quartz.dataSource.quartzDS.password";
    public static final String PROPERTIES_REQUIRED_NODE_ID = "com.fr.third.v2.org.quartz.jobStore.currentId";
    // 以下属性可不填，若填，需要保证格式正确
    public static final String PROPERTIES_OPTIONAL_CONNECTION_PROVIDER = "com.fr.third.v2.org.quartz.dataSource.quartzDS.connectionProvider.class";
    public static final String PROPERTIES_OPTIONAL_TABLE_PREFIX = "com.fr.third.v2.org.quartz.jobStore.tablePrefix";
    public static final String PROPERTIES_OPTIONAL_THREAD_COUNT = "com.fr.third.v2.org.quartz.threadPool.threadCount";
    public static final String PROPERTIES_OPTIONAL_MAX_CONNECTIONS = "com.fr.third.v2.org.quartz.dataSource.quartzDS.maxConnections";
    public static final String PROPERTIES_OPTIONAL_VALIDATION_QUERY = "com.fr.third.v2.org.quartz.dataSource.quartzDS.validationQuery";
    public static final String PROPERTIES_OPTIONAL_VALIDATE_ON_CHECKOUT = "com.fr.third.v2.org.quartz.dataSource.quartzDS.validateOnCheckout";
    public static final String PROPERTIES_OPTIONAL_MISFIRE_THRESHOLD = "com.fr.third.v2.org.quartz.jobStore.misfireThreshold";
    public static final String PROPERTIES_OPTIONAL_CLASS_LOAD_HELPER = "com.fr.third.v2.org.quartz.scheduler.classLoadHelper.class";

    // 以下为内部实现用，无需使用者知悉
    public static final String PROPERTIES_CLUSTER_MODE = "clusterMode";
    public static final String PROPERTIES_CLUSTER_PROVIDER = "clusterProvider";

    // 以下为固定属性的取值
    public static final String JOB_STORE_CLASS = "com.fr.third.v2.org.quartz.impl.jdbcjobstore.JobStoreTX";
    public static final String DATASOURCE_NAME = "quartzDS";
    /**
     * Written as the fixed isClustered value, and also the default that the file-based build
     * compares against when the file omits that key.
     */
    public static final String IS_CLUSTERED = String.valueOf(false);
    public static final String USE_PROPERTIES = String.valueOf(false);
    public static final String THREAD_POOL_CLASS = "com.fr.third.v2.org.quartz.simpl.SimpleThreadPool";
    /**
     * Only a default: a non-empty driverDelegate value replaces it, because optional entries are
     * put after fixed ones.
     */
    public static final String DRIVER_DELEGATE_CLASS = "com.fr.third.v2.org.quartz.impl.jdbcjobstore.StdJDBCDelegate";

    /**
     * Entry point for the staged route; each call yields its own Steps instance, so two builders
     * never share fields.
     */
    public static DriverStep newProperties() {
        return new Steps();
    }

    /**
     * Entry point for the file route; the returned view only exposes build(filePath), so no setter
     * can run and the optional entries keep their defaults.
     */
    public static FileStep createPropertiesByFile() {
        return new Steps();
    }

    public interface DriverStep {
        URLStep driver(@NotNull String driver);
    }

    public interface URLStep {
        UserNameStep url(@NotNull String url);
    }

    public interface UserNameStep {
        PasswordStep username(@NotNull String username);
    }

    public interface PasswordStep {
        ClusterStep password(@NotNull String password);
    }

    /**
     * Standalone installs the default provider, while cluster keeps whatever provider the caller
     * passes.
     */
    public interface ClusterStep {
        BuildStep standalone(String nodeId);

        BuildStep cluster(FineSchedulerClusterProvider provider, String nodeId);
    }

    public interface BuildStep {
        BuildStep connectionProvider(@NotNull String connectionProviderClass);

        BuildStep schema(@NotNull String schema);

        BuildStep threadCount(int count);

        BuildStep maxConnections(int count);

        BuildStep validationQuery(@NotNull String sql);

        BuildStep validateOnCheckout(boolean validate);

        BuildStep misfireThreshold(long milliseconds);

        BuildStep classLoadHelper(@NotNull String classLoadHelper);

        BuildStep driverDelegate(@NotNull String driverDelegate);

        Properties build();
    }

    public interface FileStep {
        Properties build(@NotNull String filePath) throws Exception;
    }

    /**
     * One mutable object implements every stage and each setter returns this, so the stage
     * interfaces only narrow what can be called next. Fields start at the values build writes when
     * a setter is skipped.
     */
    private static class Steps implements DriverStep, URLStep, UserNameStep, PasswordStep, ClusterStep, BuildStep, FileStep {
        private String driver, url, username, password;
        /**
         * tablePrefix starts at QRTZ_ and schema prepends to it; nodeId stays empty until
         * standalone or cluster sets it.
         */
        private String connectionProvider = "", tablePrefix = "QRTZ_", nodeId = "";
        /**
         * Numeric settings are kept as strings because they go straight into Properties;
         * threadCount defaults to 100 and maxConnection to 50.
         */
        private String threadCount = String.valueOf(100), maxConnection = String.valueOf(50);
        private String validationQuery = "", validateOnCheckout = String.valueOf(true);
        /**
         * 60 * 1000 gives a default misfire threshold of 60000 milliseconds.
         */
        private String misfireThreshold = String.valueOf(60 * 1000);
        private String helperClass = "", driverDelegate = "";
        private ClusterMode clusterMode = ClusterMode.STANDALONE;
        /**
         * Stays null until standalone or cluster runs; on the newProperties route the stage
         * interfaces force one of them before build.
         */
        private FineSchedulerClusterProvider provider = null;

        @Override
        public URLStep driver(@NotNull String driver) {
            this.driver = driver;
            return this;
        }

        @Override
        public UserNameStep url(@NotNull String URL) {
            this.url = URL;
            return this;
        }

        @Override
        public PasswordStep username(@NotNull String username) {
            this.username = username;
            return this;
        }

        @Override
        public ClusterStep password(@NotNull String password) {
            this.password = password;
            return this;
        }

        @Override
        public BuildStep standalone(String nodeId) {
            FineLoggerFactory.getLogger().info("This quartz is in standalone mode.");
            this.clusterMode = ClusterMode.STANDALONE;
            this.nodeId = nodeId;
            // 本地模式下，调度器节点间的任务发布无效
            this.provider = FineSchedulerClusterProvider.DEFAULT;
            return this;
        }

        @Override
        public BuildStep cluster(FineSchedulerClusterProvider provider, String nodeId) {
            FineLoggerFactory.getLogger().info("This quartz is in cluster mode.");
            this.clusterMode = ClusterMode.CLUSTER;
            this.nodeId = nodeId;
            // A null provider is stored as is, and build then throws NullPointerException because
            // Properties rejects null values.
            this.provider = provider;
            return this;
        }

        @Override
        public BuildStep connectionProvider(@NotNull String connectionProviderClass) {
            this.connectionProvider = connectionProviderClass;
            return this;
        }

        @Override
        public BuildStep schema(@NotNull String schema) {
            // An empty schema leaves the prefix unchanged; schema "S" turns QRTZ_ into S.QRTZ_,
            // and each further call prepends again.
            if (StringUtils.isNotEmpty(schema)) {
                tablePrefix = schema + "." + tablePrefix;
            }
            return this;
        }

        @Override
        public BuildStep threadCount(int count) {
            // Zero or negative counts throw at once; maxConnections and misfireThreshold apply the
            // same check.
            if (count <= 0) {
                throw new IllegalArgumentException("Thread count must be larger than 0.");
            }
            this.threadCount = String.valueOf(count);
            return this;
        }

        @Override
        public BuildStep maxConnections(int count) {
            if (count <= 0) {
                throw new IllegalArgumentException("Max connection count must be larger than 0.");
            }
            this.maxConnection = String.valueOf(count);
            return this;
        }

        @Override
        public BuildStep validationQuery(@NotNull String sql) {
            // An empty query is ignored and the current value kept; that value starts empty and
            // build still writes it.
            if (StringUtils.isNotEmpty(sql)) {
                this.validationQuery = sql;
            }
            return this;
        }

        @Override
        public BuildStep validateOnCheckout(boolean validate) {
            this.validateOnCheckout = String.valueOf(validate);
            return this;
        }

        @Override
        public BuildStep misfireThreshold(long milliseconds) {
            if (milliseconds <= 0) {
                throw new IllegalArgumentException("Miss fire threshold count must be larger than 0.");
            }
            this.misfireThreshold = String.valueOf(milliseconds);
            return this;
        }

        @Override
        public BuildStep classLoadHelper(@NotNull String classLoadHelper) {
            this.helperClass = classLoadHelper;
            return this;
        }

        @Override
        public BuildStep driverDelegate(@NotNull String driverDelegate) {
            // Empty input is ignored, so the fixed StdJDBCDelegate value stays in effect.
            if(!StringUtils.isEmpty(driverDelegate)){
                this.driverDelegate = driverDelegate;
            }
            return this;
        }

        @Override
        public Properties build() {
            Properties properties = new Properties();
            // Fixed entries go first so that addOptionalProperties can overwrite the driver
            // delegate key, and cluster entries go last. Properties is a Hashtable, so any null
            // recorded earlier, such as a null nodeId or provider, throws NullPointerException
            // here.
            addFixedProperties(properties);
            addRequiredProperties(properties);
            addOptionalProperties(properties);
            addClusterProperties(properties);

            return properties;
        }

        @Override
        public Properties build(String filePath) throws Exception {
            Properties properties = new Properties();
            try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
                properties.load(br);
            }

            Properties resProperties = new Properties();
            addFixedProperties(resProperties);
            addOptionalProperties(resProperties);

            // 文件中没有模式选项但数据库中的配置信息需要这个参数。
            if (properties.getProperty(PROPERTIES_FIXED_IS_CLUSTERED, IS_CLUSTERED).equals("false")) {
                properties.put(PROPERTIES_CLUSTER_MODE, ClusterMode.STANDALONE);
                properties.put(PROPERTIES_CLUSTER_PROVIDER, FineSchedulerClusterProvider.DEFAULT);
            } else {
                properties.put(PROPERTIES_CLUSTER_MODE, ClusterMode.CLUSTER);
                // In cluster mode the file must name a provider class under clusterProvider with
                // an accessible no-argument constructor; the class name is replaced by the new
                // instance, and a missing key makes Class.forName throw NullPointerException.
                String className = properties.getProperty(PROPERTIES_CLUSTER_PROVIDER);
                Class clazz = Class.forName(className);
                properties.put(PROPERTIES_CLUSTER_PROVIDER, clazz.newInstance());
            }

            // putAll also copies the file's isClustered value, replacing the fixed "false" written
            // above.
            resProperties.putAll(properties);

            return resProperties;
        }

        private void addFixedProperties(Properties properties) {
            properties.put(PROPERTIES_FIXED_JOB_STORE_CLASS, JOB_STORE_CLASS);
            properties.put(PROPERTIES_FIXED_DATASOURCE_NAME, DATASOURCE_NAME);
            properties.put(PROPERTIES_FIXED_IS_CLUSTERED, IS_CLUSTERED);
            properties.put(PROPERTIES_FIXED_USE_PROPERTIES, USE_PROPERTIES);
            properties.put(PROPERTIES_FIXED_THREAD_POOL_CLASS, THREAD_POOL_CLASS);
            properties.put(PROPERTIES_FIXED_DRIVER_DELEGATE_CLASS, DRIVER_DELEGATE_CLASS);
        }

        private void addRequiredProperties(Properties properties) {
            properties.put(PROPERTIES_REQUIRED_DRIVER, driver);
            properties.put(PROPERTIES_REQUIRED_URL, url);
            properties.put(PROPERTIES_REQUIRED_USERNAME, username);
            properties.put(PROPERTIES_REQUIRED_PASSWORD, password);
            properties.put(PROPERTIES_REQUIRED_NODE_ID, nodeId);
        }

        /**
         * Empty connectionProvider and helperClass are skipped, so their keys are absent;
         * validationQuery is written even when empty.
         */
        private void addOptionalProperties(Properties properties) {
            if (StringUtils.isNotEmpty(connectionProvider)) {
                properties.put(PROPERTIES_OPTIONAL_CONNECTION_PROVIDER, connectionProvider);
            }
            properties.put(PROPERTIES_OPTIONAL_TABLE_PREFIX, tablePrefix);
            properties.put(PROPERTIES_OPTIONAL_THREAD_COUNT, threadCount);
            properties.put(PROPERTIES_OPTIONAL_MAX_CONNECTIONS, maxConnection);
            properties.put(PROPERTIES_OPTIONAL_VALIDATION_QUERY, validationQuery);
            properties.put(PROPERTIES_OPTIONAL_VALIDATE_ON_CHECKOUT, validateOnCheckout);
            properties.put(PROPERTIES_OPTIONAL_MISFIRE_THRESHOLD, misfireThreshold);
            if (StringUtils.isNotEmpty(helperClass)){
                properties.put(PROPERTIES_OPTIONAL_CLASS_LOAD_HELPER, helperClass);
            }
            if(StringUtils.isNotEmpty(driverDelegate)){
                properties.put(PROPERTIES_FIXED_DRIVER_DELEGATE_CLASS, driverDelegate);
            }
        }

        private void addClusterProperties(Properties properties){
            properties.put(PROPERTIES_CLUSTER_MODE, clusterMode);
            properties.put(PROPERTIES_CLUSTER_PROVIDER, provider);
        }
    }
}

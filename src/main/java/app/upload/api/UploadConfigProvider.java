package app.upload.api;

/**
 * UploadConfig的提供者
 */
public interface UploadConfigProvider {

    /**
     * 根据上传key获取上传配置
     *
     * @return 上传配置的内容
     * @throws Exception 获取上传配置时遇到了问题
     */
    UploadConfig getConfig(String uploadKey) throws Exception;

    /**
     * 获取默认的上传配置
     *
     * @return 默认的上传配置
     * @throws Exception 获取上传配置时遇到了问题
     */
    UploadConfig getDefaultConfig() throws Exception;
}

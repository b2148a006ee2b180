package de.meltavel.timeDb.middleTier.config;

import de.meltavel.timeDb.middleTier.DatabaseConfig;
import de.meltavel.timeDb.middleTier.FileStore;
import de.meltavel.timeDb.middleTier.IFileStore;
import de.meltavel.timeDb.middleTier.service.IBansheeDataBaseConfig;

import java.io.File;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Spring config of banshee that needs no database: the banshee data source file. Imported with
 * and without database.
 */
@Configuration
public class AppContext_banshee {

	/**
	 * The banshee data source file ~/Satyr/Banshee/datasource.xml
	 *
	 * @return FileStore
	 */
	@Bean
	public IFileStore banshee_fileStore() {
		FileStore result = new FileStore();
		result.setDataSourceFile(new File(System.getProperty("user.home"), "Satyr/Banshee/datasource.xml").toURI());
		return result;
	}

	/**
	 * Reads and writes the banshee data source through the file store above.
	 *
	 * @return IBansheeDataBaseConfig
	 */
	@Bean
	public IBansheeDataBaseConfig banshee_DatabaseConfig() {
		DatabaseConfig result = new DatabaseConfig();
		result.setFileStore(banshee_fileStore());
		return result;
	}
}

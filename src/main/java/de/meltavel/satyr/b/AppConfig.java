package de.meltavel.satyr.b;

import de.meltavel.satyr.cerberus.service.BundlePermissionDescription;
import de.meltavel.satyr.cerberus.service.CerberusPermissionDescription;
import de.meltavel.satyr.cerberusInterface.IPermissionDescription;
import de.meltavel.timeDb.middleTier.config.BansheePermissionDescription;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

/**
 * Config definitions for the banshee project.
 * Imports the config sub projects and defines the main_PermissionDescription.
 */
@Configuration
@Import(value = {AppConfigCerberusWithDb.class, AppConfigCerberusWithOutDb.class})
public class AppConfig {


    /**
     * collected Description of all permissions like a Bundle
     *
     * @return description of permission with signature
     */
    @Bean
    public IPermissionDescription main_PermissionDescription() {
        // Cerberus and Banshee permission descriptions are bundled into one bean. Both
        // profile-specific configs autowire it, so it exists whichever profile is active.
        BundlePermissionDescription result = new BundlePermissionDescription();
        List<IPermissionDescription> sub = new ArrayList<IPermissionDescription>();
        sub.add(new CerberusPermissionDescription());
        sub.add(new BansheePermissionDescription());
        // The list is handed over whole; anything added to sub after this line would also be part
        // of the bundle.
        result.setSubDescriptions(sub);
        return result;
    }


}
